package at.letto.plugins.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Ergebnis beim Erzeugen eines Plugin-Bildes. Ein Plugin setzt ok auf false, wenn sein Bild nicht
 * korrekt gezeichnet werden konnte; das Bild wird dann unter "fail_" + Dateiname abgelegt.
 */
@Getter
@Setter
@NoArgsConstructor
public class PluginImageResultDto {

    /** true solange beim Zeichnen kein Fehler aufgetreten ist */
    private boolean ok = true;

}
