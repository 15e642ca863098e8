package letto;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Logdateien des LeTTo-Servers im Verzeichnis der Einstellung logPath
 */
public class Log {

    /** Eintrag im Datenbank-Log */
    public static void lettoDatabaseLog(String msg) {
        log("database.log", msg);
    }

    /** Eintrag im Log für Start und Stopp von LeTTo */
    public static void lettoStartstopLog(String msg) {
        log("startstop.log", msg);
    }

    /** hängt eine Zeile mit Zeitstempel an die Logdatei an */
    private static synchronized void log(String filename, String msg) {
        File dir = new File(Conf.Get("logPath"));
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, filename), StandardCharsets.UTF_8, true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " : " + msg);
        } catch (IOException e) {
            System.out.println("Log " + filename + " konnte nicht geschrieben werden: " + e.getMessage());
        }
    }
}
