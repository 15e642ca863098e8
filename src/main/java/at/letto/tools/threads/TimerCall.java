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
        CallResult ret = new CallResult();
        Thread worker = new Thread(() -> {
            try {
                ret.result = adapter.callMethode(objects);
                ret.status = RESULT.OK;
            } catch (RuntimeException e) {
                ret.runtimeException = e;
                ret.status = RESULT.RUNTIMEEXCEPTION;
            } catch (Exception e) {
                ret.exception = e;
                ret.status = RESULT.EXCEPTION;
            } catch (Error e) {
                ret.error = e;
                ret.status = RESULT.ERROR;
            }
        }, "TimerCall");
        worker.setDaemon(true);
        worker.start();
        try {
            worker.join(timeout);
            if (worker.isAlive()) {
                // Zeitüberschreitung: der Thread wird unterbrochen (LettoTimer.checkInterrupt beendet ihn),
                // reagiert er nicht innerhalb von KILLTIME, wird er gestoppt
                worker.interrupt();
                worker.join(KILLTIME);
                CallResult timeoutResult = new CallResult();
                timeoutResult.status = RESULT.TIMEOUT;
                if (worker.isAlive()) {
                    worker.stop();
                    timeoutResult.status = RESULT.TIMEOUTKILLED;
                }
                return timeoutResult;
            }
        } catch (InterruptedException e) {
            // der aufrufende Thread wurde selbst unterbrochen: Berechnung abbrechen
            worker.interrupt();
            Thread.currentThread().interrupt();
            CallResult timeoutResult = new CallResult();
            timeoutResult.status = RESULT.TIMEOUT;
            return timeoutResult;
        }
        return ret;
    }

    /** Wartezeit nach dem Unterbrechen eines Threads, bevor er gestoppt wird [ms] */
    private static final int KILLTIME = 1000;

}
