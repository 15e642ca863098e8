package at.letto.tools.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Datei (z.B. ein Plugin-Bild) mit Dateiname, URL, Beschreibung und der Breite, mit der sie angezeigt wird
 */
@Getter
@Setter
@NoArgsConstructor
public class FileDTO {
    private String filename;
    private String url;
    private String beschreibung;
    private int width;
    private IMAGEUNIT unit;

    public FileDTO(String filename, String url, String beschreibung) {
        this.filename = filename;
        this.url = url;
        this.beschreibung = beschreibung;
    }
}
