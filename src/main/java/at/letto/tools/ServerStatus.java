package at.letto.tools;

/**
 * Status des laufenden Servers
 */
public class ServerStatus {
    /** Debug-Modus: registriert zusätzlich die Test-Plugins */
    public static boolean isDebug = false;
}
