package at.letto.tools.threads;

/**
 * Zeitlimits für Berechnungen, die in eigenen Threads laufen.
 */
public class LettoTimer {

    /** Zeitlimit für das Erzeugen eines Plugin-Bildes [ms] */
    private static int pluginImageTimer = 10000;

    /** Zeitlimit für Berechnungen an einer ausgewählten Frage [ms] */
    private static int selQuestionTimer = 10000;

    public static int getPluginImageTimer() {
        return pluginImageTimer;
    }

    public static int getSelQuestionTimer() {
        return selQuestionTimer;
    }

    /**
     * Beendet eine Berechnung mit einer Exception, wenn ihr Thread wegen Zeitüberschreitung
     * unterbrochen wurde.
     */
    public static void checkInterrupt() {
        if (Thread.currentThread().isInterrupted())
            throw new RuntimeException("Berechnung wegen Zeitüberschreitung abgebrochen!");
    }

}
