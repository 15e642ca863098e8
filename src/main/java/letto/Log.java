package letto;

/**
 * Logdateien des LeTTo-Servers
 */
public class Log {

    /** Eintrag im Datenbank-Log */
    public static void lettoDatabaseLog(String msg) {
        throw new UnsupportedOperationException();
    }

    /** Eintrag im Log für Start und Stopp von LeTTo */
    public static void lettoStartstopLog(String msg) {
        throw new UnsupportedOperationException();
    }
}
