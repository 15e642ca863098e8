/*
 * Holds a teacher row from an import. A teacher is identified by login name together with school
 * id.
 */
package at.letto.config.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Objects;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class LehrerImportDto {
    protected int id;
    protected int idSchule;
    protected String name="";
    protected String nachname="";
    protected String vorname="";
    protected String mail="";
    protected String svn="";
    protected String err ="";

    /**
     * Lowercases name and prefixes "l-" when addL is set, so "Mayer" becomes "l-mayer". A second
     * call adds the prefix again.
     */
    public void defineLehrer(boolean addL, int idSchule) {
        this.name = (addL ? "l-" : "")+ this.name.toLowerCase();
        this.idSchule = idSchule;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if(getClass() != obj.getClass()) return false;
        LehrerImportDto k = (LehrerImportDto) obj;
        // Equality and hashCode both depend on name, so the name must be final before rows go into
        // sets.
        if((k.name.equals(this.name) && k.idSchule == this.idSchule)) return true;
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name,this.idSchule);
    }

}
