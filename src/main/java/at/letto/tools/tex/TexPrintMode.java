package at.letto.tools.tex;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Einstellungen für den Druck von Testversuchen als TEX-Datei
 */
@Getter
@Setter
@AllArgsConstructor
public class TexPrintMode {
    /** was gedruckt wird: Fragen, Ergebnisse, Antworten, ... */
    private Tex.PRINTMODE printmode;
    /** Nummern der Fragen, die gedruckt werden, leer für alle Fragen */
    private int[] fragen;
    /** true: nur die Fragen ohne Kopf des Testversuchs drucken */
    private boolean nurFragen;
    /** Seitenumbruch je Frage */
    private boolean newPage;
    /** Trennlinie zwischen den Fragen */
    private boolean line;
}
