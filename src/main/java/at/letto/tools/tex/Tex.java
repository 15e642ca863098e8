package at.letto.tools.tex;

import at.letto.tools.LettoConfigDto;
import at.letto.tools.ZipFileWriter;
import at.letto.tools.html.HTMLtool;

import daten.database.TestVersuch;
import daten.database.User;
import daten.moodle.MoodleException;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.List;

import letto.dialoge.TexAlleTestversuche;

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
     * Wandelt einen HTML-Text in TEX-Code um: Zeilenumbrüche und Absätze werden Absätze, die übrigen
     * Tags fallen weg, Entities werden zu Zeichen
     */
    public static String htmlToTex(String html) {
        if (html == null) return "";
        String s = html.replaceAll("(?i)<br\\s*/?>|</p>", "\n\n").replaceAll("<[^>]*>", "");
        return stringToTex(HTMLtool.XMLToString(s));
    }

    /** Dateiname aus einem Text: Buchstaben ohne Akzente (ü wird u), andere Zeichen als Buchstaben, Ziffern und - werden _ */
    public static String dateiname(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replaceAll("[^\\w-]", "_");
    }

    /**
     * Schreibt den Testversuch als TEX-Datei filename.tex
     */
    public static void generateTex(TestVersuch testVersuch, String filename, TexPrintMode mode, LettoConfigDto lettoConfigDto, User user) {
        TexPrintContext context = new TexPrintContext(testVersuch, user == null ? null : user.getName(), mode, lettoConfigDto, user);
        context.setFilename(filename);
        writeTex(context);
    }

    /**
     * Schreibt den Testversuch als TEX-Datei unter dem Pfad pfad in das ZIP-File
     */
    public static void generateTexToZip(TestVersuch testVersuch, String name, TexPrintMode mode, LettoConfigDto lettoConfigDto, User user, ZipFileWriter zipFileWriter, String pfad) throws IOException {
        TexPrintContext context = new TexPrintContext(testVersuch, user == null ? null : user.getName(), mode, lettoConfigDto, user);
        context.setZielDateiname(name);
        writeTex(context);
        zipFileWriter.addFile(new File(context.getFilename() + ".tex"), pfad + ".tex");
    }

    /**
     * Erzeugt ein PDF des Testversuchs
     * @return Pfad und Name der PDF-Datei
     */
    public static String generatePDF(TestVersuch testVersuch, String username, TexPrintMode mode, LettoConfigDto lettoConfigDto, User user) throws MoodleException {
        TexPrintContext context = new TexPrintContext(testVersuch, username, mode, lettoConfigDto, user);
        User u = testVersuch.getUser();
        context.setZielDateiname(testVersuch.getName() + (u == null ? "" : dateiname("-" + u.getNachname() + "-" + u.getVorname())));
        writeTex(context);
        File pdf = context.compileTex();
        if (pdf == null) throw new MoodleException("pdflatex konnte " + context.getFilename() + ".tex nicht übersetzen, siehe " + context.getFilename() + ".log");
        return pdf.getPath();
    }

    /**
     * Erzeugt ein PDF eines druckbaren Objekts, zum Beispiel aller Testversuche einer Klasse
     * @return Pfad und Name der PDF-Datei
     */
    public static String generatePDF(TexPrintable printable, String username, TexPrintMode mode, LettoConfigDto lettoConfigDto, User user) {
        File pdf = printable.generateFile(new TexPrintContext(null, username, mode, lettoConfigDto, user));
        return pdf == null ? null : pdf.getPath();
    }

    /** Schreibt den Testversuch des Kontexts als Dokument in die TEX-Datei context.getFilename().tex */
    private static void writeTex(TexPrintContext context) {
        TexAlleTestversuche t = new TexAlleTestversuche();
        t.setTestversuche(List.of(context.getTestVersuch()));
        t.generateTEX(context);
    }
}
