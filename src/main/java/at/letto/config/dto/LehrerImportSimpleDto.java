/*
 * Extends a teacher row with a compact text of classes and subjects. defineLehrer splits that text
 * into class, lesson and subject lists.
 */
package at.letto.config.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class LehrerImportSimpleDto extends LehrerImportDto {
    private String gegenstaende="";
    private String passwort="";
    private List<KlasseImportDto> klassenList = new ArrayList<KlasseImportDto>();
    private List<UnterrichtImportDto> unterrichtsList = new ArrayList<UnterrichtImportDto>();
    private List<GegenstandImportDto> gegenstaendsList = new ArrayList<GegenstandImportDto>();

    /** gegenstaende has the form "klasse:geg1,geg2-klasse2:geg3" */
    public void defineLehrer(int idSchule, String abt) {
        this.idSchule = idSchule;
        // Lowercasing must come first because the lessons built below read name when they are
        // created.
        this.name = this.name.toLowerCase();
        // Each "-" part yields one class entry, even when it has no ":" list. For "1a:m,e-2b" this
        // adds classes 1a and 2b, subjects m and e, and lessons m/1a and e/1a.
        Arrays.stream(gegenstaende.split("-")).forEach(k -> {
            String[] teile = k.split(":");
            String klasse = teile[0];
            if(teile.length>1) {
                // Each kuerzel is trimmed, so "m, e" gives m and e. The subject name stays empty.
                List<GegenstandImportDto> geg = Arrays.stream(teile[1].split(",")).map(g -> new GegenstandImportDto(0, g.trim(), "",0,0)).collect(Collectors.toList());
                List<UnterrichtImportDto> unt = geg.stream().map(g -> new UnterrichtImportDto(0, g.getKuerzel(), 0, klasse, 0, name)).collect(Collectors.toList());
                this.unterrichtsList.addAll(unt);
                this.gegenstaendsList.addAll(geg);
            }
            klassenList.add(new KlasseImportDto(0, 0, 0, klasse, abt, "", "", "", null));
        });
    }
}
