/*
 * Holds a subject read from an import and copies its id, kuerzel and name onto a Gegenstand
 * entity. The activity and assessment counts stay on the DTO and are not transferred.
 */
package at.letto.config.dto;

import at.letto.ToEntity;

import daten.database.Gegenstand;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Objects;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class GegenstandImportDto implements ToEntity {
    private int id;
    private String kuerzel="";
    private String name="";
    private long anzActivities;
    private long anzBeurteilungen;

    public <T> T toEntity(T inp) {
        // A null argument creates a fresh entity. Any other argument must be a Gegenstand, or the
        // cast throws a ClassCastException.
        Gegenstand g = (inp == null) ? new Gegenstand() : (Gegenstand) inp;
        g.setId(id);
        g.setKuerzel(kuerzel);
        g.setName(name);
        return (T)g;
    }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if(getClass() != obj.getClass()) return false;
            GegenstandImportDto k = (GegenstandImportDto) obj;
            // Two subjects with the same kuerzel and name are equal whatever their id or counts,
            // which matches hashCode. Otherwise identity decides.
            if((k.kuerzel.equals(this.kuerzel) && k.name.equals(this.name) )) return true;
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.kuerzel,this.name);
        }
    }
