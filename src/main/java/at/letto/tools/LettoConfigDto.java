package at.letto.tools;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Konfiguration für das Berechnen und Drucken von Fragen: Lizenz, Pfad von Maxima und die Maxima-Makros
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class LettoConfigDto {
    private String licence;
    private String maximaPath;
    private String moodleMac;
}
