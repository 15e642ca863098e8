package at.letto.testquestion.handler;

/**
 * Führt eine Methode eines Objekts mit Zeitbegrenzung aus
 */
public class ExecTimer {

    /**
     * Ruft die Methode methodName von obj mit den Parametern auf und bricht nach timeout ab
     */
    public static void execWithTimer(Object obj, long timeout, String methodName, Object... params) {
        throw new UnsupportedOperationException();
    }
}
