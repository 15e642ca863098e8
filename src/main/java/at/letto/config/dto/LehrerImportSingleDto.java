/*
 * Represents one teacher in an editing view, with classes that each hold subjects. loadKlassenInfo
 * turns the teacher back into a semicolon line for the import. On construction the password is
 * kept twice, so that only a changed password is written out.
 */
package at.letto.config.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;
import java.util.Objects;
import java.util.Vector;
import java.util.stream.Collectors;

@Getter
@Setter
@NoArgsConstructor
public class LehrerImportSingleDto {
    protected String name = "";
    protected String nachname = "";
    protected String vorname = "";
    private String tempPassword = "";
    private String tempPasswordBack = "";
    private List<KlasseMitGegenstaenden> klassen = new Vector<KlasseMitGegenstaenden>();

    public LehrerImportSingleDto(String name) {
        this.name = name;
    }

    /**
     * tempPasswordBack keeps the original value so that loadKlassenInfo can detect a change.
     */
    public LehrerImportSingleDto(String name, String nachname, String vorname, String tempPassword) {
        this.name = name;
        this.nachname = nachname;
        this.vorname = vorname;
        this.tempPassword = tempPassword;
        this.tempPasswordBack = tempPassword;
    }

    /** name;nachname;vorname;klasse:geg1,geg2-klasse2:geg3;password (only if changed) */
    public String loadKlassenInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(name);sb.append(";");
        sb.append(nachname);sb.append(";");
        sb.append(vorname);sb.append(";");
        // Classes with an empty name or no subjects are skipped. For example, 1a with m and e plus
        // 2b with d gives "1a:m,e-2b:d".
        sb.append(this.klassen.stream()
                .filter(k -> (!k.getName().isEmpty()) && k.getGegenstaende().size() > 0)
                .map(k -> k.getName() + ":" + k.getGegenstaende().stream().map(g ->g.getKuerzel()).collect(Collectors.joining(",")))
                .collect(Collectors.joining("-")));
        sb.append(";");
        // The last field stays empty unless tempPassword differs from its starting value. The
        // other constructors leave both passwords as "", so only a later change fills it.
        return sb.append(tempPassword.equals(tempPasswordBack) ? "" : tempPassword).toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if(getClass() != obj.getClass()) return false;
        LehrerImportSingleDto k = (LehrerImportSingleDto) obj;
        // Teachers are equal by name alone, which matches hashCode.
        if(k.name.equals(this.name)) return true;
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name);
    }
}
