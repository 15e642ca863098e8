package at.letto.tools.tex;

import at.letto.tools.LettoConfigDto;
import at.letto.tools.ZipFileWriter;

import daten.database.TestVersuch;
import daten.database.User;

/**
 * Ausgabe von Texten und Testversuchen als TEX-Code, TEX-Datei oder PDF
 */
public class Tex {

    /** was von einem Testversuch gedruckt wird */
    public static enum PRINTMODE {PRINTFRAGE, PRINTERGEBNIS, PRINTANTWORT, PRINTANTWORTERGEBNIS, PRINTEINSICHTNAHME, PRINTFORMEL, PRINTINFO};

    /**
     * Wandelt einen Text in TEX-Code um: die Sonderzeichen von TeX werden maskiert
     */
    public static String stringToTex(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : (s == null ? "" : s).toCharArray()) {
            switch (c) {
                case '\\': b.append("\\textbackslash{}"); break;
                case '^':  b.append("\\textasciicircum{}"); break;
                case '~':  b.append("\\textasciitilde{}"); break;
                case '{': case '}': case '$': case '&': case '#': case '%': case '_':
                    b.append('\\').append(c); break;
                default:   b.append(c);
            }
        }
        return b.toString();
    }

    /**
     * Schreibt den Testversuch als TEX-Datei filename.tex
     */
    public static void generateTex(TestVersuch testVersuch, String filename, TexPrintMode mode, LettoConfigDto lettoConfigDto, User user) {
        throw new UnsupportedOperationException();
    }

    /**
     * Schreibt den Testversuch als TEX-Datei unter dem Pfad pfad in das ZIP-File
     */
    public static void generateTexToZip(TestVersuch testVersuch, String name, TexPrintMode mode, LettoConfigDto lettoConfigDto, User user, ZipFileWriter zipFileWriter, String pfad) {
        throw new UnsupportedOperationException();
    }

    /**
     * Erzeugt ein PDF des Testversuchs
     * @return Pfad und Name der PDF-Datei
     */
    public static String generatePDF(TestVersuch testVersuch, String username, TexPrintMode mode, LettoConfigDto lettoConfigDto, User user) {
        throw new UnsupportedOperationException();
    }

    /**
     * Erzeugt ein PDF eines druckbaren Objekts, zum Beispiel aller Testversuche einer Klasse
     * @return Pfad und Name der PDF-Datei
     */
    public static String generatePDF(TexPrintable printable, String username, TexPrintMode mode, LettoConfigDto lettoConfigDto, User user) {
        throw new UnsupportedOperationException();
    }
}
