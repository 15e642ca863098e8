package at.letto.config.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;
import java.util.Vector;

/**
 * Holds one class name and its subjects. The list starts empty and the name starts as "".
 */
public @Getter @Setter @NoArgsConstructor
class KlasseMitGegenstaenden {
    private String name="";
    List<GegenstandImportDto> gegenstaende = new Vector<GegenstandImportDto>();

    public KlasseMitGegenstaenden(String klasse) { name = klasse; }

    /** an emptied input field of the teacher import gives null: it stays "" */
    public void setName(String name) { this.name = name == null ? "" : name; }
}
