/*
 * Persists an extra attempt on the seeded ohm question with a stored answer, then renders it to
 * TeX through TexPrintContext in each print mode and checks which parts appear. It also writes TeX
 * files into a zip and drives the PdfTestVersuch screen, capturing standard output to read the
 * download lines it prints. The print mode decides what accompanies each question: blank answer
 * lines, the student's answers, the solutions, the points, the formula or the dataset info.
 */
package at.letto.tools.tex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import at.letto.testquestion.service.Fragedaten;
import at.letto.tools.ZipFileWriter;
import daten.database.TestDb;
import daten.database.TestDetail;
import daten.database.TestVersuch;
import daten.database.User;
import letto.dialoge.PdfTestVersuch;
import letto.login.Login;
import melnoRa.dialoge.ConfigBean;

/** The TeX of an attempt per print mode, the zip of TeX files, the PDF through pdflatex from the pdfTest screen */
class TexTest {

    /**
     * Set once in the BeforeAll and shared by all three tests.
     */
    static TestVersuch v;

    /** attempt of Jörg Müller (own test, so the other tests' counts stay) to question ohm (R=2Ohm): I answered 5 A (4 of 4 points), E ticked V */
    @BeforeAll
    static void attempt() throws Exception {
        Fragedaten.create();
        User u = new User();
        u.setNachname("Müller");
        u.setVorname("Jörg");
        daten.database.Test t = new daten.database.Test();
        v = new TestVersuch();
        v.setUser(u);
        v.setTest(t);
        // Reusing the seeded attempt's test group gives this attempt the ohm question.
        v.setGruppe(Fragedaten.v1.getGruppe());
        // These totals produce the header "Punkte: 4 von 10" in the inspection mode.
        v.setPunkteIst(4.0);
        v.setPunkteSoll(10.0);
        TestDetail d = new TestDetail();
        d.setTestVersuch(v);
        d.setFrage(Fragedaten.d1.getFrage());
        // With R=2Ohm, I = 10 V / 2 Ω = 5 A, shown as 5000 mA, so the stored answer 5 A is
        // correct.
        d.setDataset("U=10V;R=2Ohm");
        d.setTestAntwortJson("{\"points\":4,\"sqAntworten\":[{\"sq\":\"I\",\"ist\":4,\"antworten\":[{\"input\":\"5 A\"}]},"
                + "{\"sq\":\"E\",\"antworten\":[{},{\"serverCB\":true}]}]}");
        TestDb.persist(u, t, v, d);
    }

    static String tex(Tex.PRINTMODE pm, boolean nurFragen, int... fragen) {
        // The print mode carries the requested question numbers and the questions-only flag; with
        // no numbers given, every question is rendered, as the PRINTFRAGE check shows.
        TexPrintContext c = new TexPrintContext(v, "lehrer", new TexPrintMode(pm, fragen, nurFragen, false, false), null, null);
        v.toTex(c);
        return String.join("", c.getTexCode());
    }

    @Test
    void texPerPrintMode() {
        String frage = tex(Tex.PRINTMODE.PRINTFRAGE, false);
        assertTrue(frage.contains("\\section*{Test}\nMüller Jörg"));
        // The heading shows the test question's 10 points, and the calculated sub-question gets an
        // empty answer line.
        assertTrue(frage.contains("\\subsection*{Frage 1 (10 Punkte)}\nFrage I\n\nAntwort: \\underline{\\hspace{6cm}}"));
        assertTrue(frage.contains("\\item[$\\square$] A\n\\item[$\\square$] V"));
        for (String nicht : List.of("Lösung", "5 A", "boxtimes", "Punkte:", "Formel"))
            assertFalse(frage.contains(nicht), nicht);

        String antwort = tex(Tex.PRINTMODE.PRINTANTWORT, false);
        // The answer 5 A is set as math with a thin space before the unit, and V is ticked with
        // boxtimes.
        assertTrue(antwort.contains("Antwort: $5\\,\\mathrm{A}$") && antwort.contains("\\item[$\\boxtimes$] V"));
        assertFalse(antwort.contains("Lösung") || antwort.contains("Punkte:"));

        String ergebnis = tex(Tex.PRINTMODE.PRINTERGEBNIS, false);
        assertTrue(ergebnis.contains("Lösung: 5000 mA") && ergebnis.contains("Lösung: A"));
        assertFalse(ergebnis.contains("Antwort:") || ergebnis.contains("boxtimes"));

        String einsicht = tex(Tex.PRINTMODE.PRINTEINSICHTNAHME, false);
        assertTrue(einsicht.contains("Punkte: 4 von 10"));
        assertTrue(einsicht.contains("Frage 1 (4 von 10 Punkte)"));
        assertTrue(einsicht.contains("Antwort: $5\\,\\mathrm{A}$\n\nLösung: 5000 mA\n\nPunkte: 4 von 4"));
        assertTrue(einsicht.contains("\\item[$\\boxtimes$] V\n\\end{itemize}\nLösung: A\n\nPunkte: 0 von 6"));

        assertTrue(tex(Tex.PRINTMODE.PRINTFORMEL, false).contains("Lösung: 5000 mA\n\nFormel: \\texttt{U/R}"));
        assertTrue(tex(Tex.PRINTMODE.PRINTINFO, false).contains("\\textit{Ohm: U=10V;R=2Ohm}"));
        // nur die Fragen, ohne Kopf; Frage 2 gibt es nicht
        assertFalse(tex(Tex.PRINTMODE.PRINTFRAGE, true).contains("\\section"));
        // Only question 1 exists, so asking for question 2 alone yields no TeX at all.
        assertEquals("", tex(Tex.PRINTMODE.PRINTFRAGE, true, 2));
    }

    @Test
    void zipOfTexFiles() throws Exception {
        TexPrintMode mode = new TexPrintMode(Tex.PRINTMODE.PRINTANTWORT, new int[0], false, false, false);
        User lehrer = new User();
        lehrer.setName("lehrer");
        // The zip path comes from the print context, and Test.tex is added from that same folder.
        File zip = new File(new TexPrintContext(v, "lehrer", mode, null, null).getZipziel());
        ZipFileWriter z = new ZipFileWriter(zip.getPath());
        Tex.generateTexToZip(v, v.getName(), mode, null, lehrer, z, "Test-Müller-Jörg-schuelerantwort");
        Tex.generateTexToZip(Fragedaten.v1, Fragedaten.v1.getName(), mode, null, lehrer, z, "Test-2");
        z.addFile(zip.getParent() + "/Test.tex");
        z.close();
        try (ZipFile f = new ZipFile(zip)) {
            List<String> namen = new ArrayList<>();
            f.stream().forEach(e -> namen.add(e.getName()));
            // Entries are expected in the order they were added, each named by the given base name
            // plus .tex.
            assertEquals(List.of("Test-Müller-Jörg-schuelerantwort.tex", "Test-2.tex", "Test.tex"), namen);
            String tex = new String(f.getInputStream(f.getEntry("Test-Müller-Jörg-schuelerantwort.tex")).readAllBytes());
            assertTrue(tex.startsWith("\\documentclass") && tex.contains("Müller Jörg") && tex.endsWith("\\end{document}\n"));
        }
    }

    /** the pdfTest screen: printInfos then print, as PDF; a name pdflatex cannot set gives the error page with the log */
    @Test
    void pdfTestScreenPrintsTheAttempt() throws Exception {
        // The ConfigBean gets the test EntityManager injected into its em field.
        ConfigBean config = TestDb.bean(new ConfigBean(), "em", TestDb.em());
        Login login = new Login();
        login.setUser(new User());
        login.getUser().setName("lehrer");
        PdfTestVersuch screen = new PdfTestVersuch();
        screen.setLogin(login);
        screen.setConfig(config);
        User li = new User();
        li.setNachname("李");
        TestVersuch kaputt = new TestVersuch();
        kaputt.setUser(li);
        // The second attempt shares v's test, so both print from the same screen.
        kaputt.setTest(v.getTest());
        TestDb.persist(li, kaputt);
        // The screen reports each download on standard output, so output is captured here and
        // restored in finally.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            screen.printInfos(v.getTest().getId(), v.getId(), v.getUser().getId(), false);
            screen.print();
            screen.printInfos(v.getTest().getId(), kaputt.getId(), li.getId(), false);
            screen.print();
        } finally {
            System.setOut(out);
        }
        String o = buf.toString(), pdf = o.lines().findFirst().orElse("");
        // The PDF lies under the teacher's folder and is named from test and student, with the
        // name's umlauts reduced to plain letters.
        assertTrue(pdf.matches("Download application/pdf: .*/lehrer/Test-Muller-Jorg\\.pdf"), o);
        // The path starts after the 26-character prefix "Download application/pdf: ", and a PDF
        // file starts with %PDF.
        assertEquals("%PDF", new String(Files.readAllBytes(Path.of(pdf.substring(26))), 0, 4));
        // The second print gives a plain-text error page whose last line names the pdflatex log
        // file.
        assertTrue(o.contains("Download text/plain; charset=UTF-8: Fehler beim Drucken\n\npdflatex konnte ") && o.trim().endsWith(".log"), o);
    }
}
