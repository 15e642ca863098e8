/*
 * Flattened row joining a class, a subject and a user, with the user's temporary password and
 * counts of activities and assessments. Rows are identified by user name, subject kuerzel and
 * class name.
 */
package at.letto.config.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.Objects;

@AllArgsConstructor
public @Getter @Setter
class LkDto {
    private int idKlasse;
    private String klasse;
    private int idGegenstand;
    private String kuerzel;
    private String gegenstand;
    private int idUser;
    private String name;
    private String vorname;
    private String nachname;
    private String tempPassword;
    private long anzActivities;
    private long anzBeurteilungen;

        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if(getClass() != obj.getClass()) return false;
            LkDto k = (LkDto) obj;
            // Ids, names and counts are ignored, so rows with the same name, kuerzel and klasse
            // collapse in sets. hashCode uses the same fields.
            if((k.name.equals(this.name) && k.kuerzel.equals(this.kuerzel) && k.klasse.equals(this.klasse) )) return true;
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.name,this.kuerzel,this.klasse);
        }
    }
