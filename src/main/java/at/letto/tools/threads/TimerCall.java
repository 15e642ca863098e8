package at.letto.tools.threads;

import lombok.Getter;

/**
 * Führt eine Methode in einem eigenen Thread mit Zeitlimit aus und liefert ihr Ergebnis oder die
 * Art, wie sie beendet wurde.
 */
public class TimerCall {

    /** Art, wie der Aufruf beendet wurde */
    public enum RESULT {
        OK,
        TIMEOUT,
        TIMEOUTKILLED,
        RUNTIMEEXCEPTION,
        EXCEPTION,
        ERROR
    }

    /** Ergebnis eines Aufrufs */
    @Getter
    public static class CallResult {
        public RESULT status;
        private Object result;
        private RuntimeException runtimeException;
        private Exception exception;
        private Error error;
    }

    /**
     * Führt adapter.callMethode(objects) mit Zeitlimit aus
     * @param adapter Methode
     * @param timeout Zeitlimit [ms]
     * @param objects Parameter
     * @return Ergebnis des Aufrufs
     */
    public static CallResult callMethode(CallAdapter adapter, int timeout, Object[] objects) {
        throw new UnsupportedOperationException();
    }

}
