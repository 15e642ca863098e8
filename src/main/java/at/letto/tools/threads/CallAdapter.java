package at.letto.tools.threads;

/**
 * Methode, die TimerCall.callMethode mit einem Zeitlimit ausführt.
 */
public interface CallAdapter {

    /**
     * @param objects Parameter des Aufrufs
     * @return Ergebnis des Aufrufs
     */
    Object callMethode(Object... objects);

}
