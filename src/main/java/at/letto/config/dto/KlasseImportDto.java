/*
 * Describes a school class read from an import, with ids of school year, department and curriculum
 * plus text fields. Two rows denote the same class when their name and school year id match.
 */
package at.letto.config.dto;

import at.letto.dto.enums.Semestrierung;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Objects;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class KlasseImportDto extends ImportDto {
    private int    idSchuljahr;
    private int    idAbteilung;
    private int    idLehrplan;
    private String name;
    private String abteilung;

    private String typ;
    private String alias;
    private String schulstufe;
    private Semestrierung semester;


    /**
     * Takes schulstufe as an int and stores it as text, so 3 becomes "3". The inherited id is set
     * directly because ImportDto declares it protected.
     */
    public KlasseImportDto(int id, int idSchuljahr, int idAbteilung, int idLehrplan, String name, String abteilung,
                           String typ, String alias, int schulstufe, Semestrierung semester) {
        this.id          = id;
        this.idSchuljahr = idSchuljahr;
        this.idAbteilung = idAbteilung;
        this.idLehrplan = idLehrplan;
        this.name        = name;
        this.abteilung   = abteilung;
        this.typ         = typ;
        this.alias       = alias;
        this.schulstufe = schulstufe + "";
        this.semester    = semester;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if(getClass() != obj.getClass()) return false;
        KlasseImportDto k = (KlasseImportDto) obj;
        // Equality ignores every id except idSchuljahr, so the same class name in two school years
        // stays distinct in sets. hashCode uses the same two fields.
        if((k.name.equals(this.name) && k.idSchuljahr == this.idSchuljahr )) return true;
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name,this.idSchuljahr);
    }
}
