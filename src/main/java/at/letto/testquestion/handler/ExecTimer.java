package at.letto.testquestion.handler;

import at.letto.tools.threads.TimerCall;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Führt eine Methode eines Objekts mit Zeitbegrenzung aus
 */
public class ExecTimer {

    /**
     * Ruft die Methode methodName von obj mit den Parametern auf und bricht nach timeout [ms] ab;
     * eine Zeitüberschreitung oder ein Fehler der Methode wird als RuntimeException gemeldet
     */
    public static void execWithTimer(Object obj, long timeout, String methodName, Object... params) {
        TimerCall.CallResult r = TimerCall.callMethode(p -> {
            for (Method m : obj.getClass().getMethods()) {
                if (!m.getName().equals(methodName) || m.getParameterCount() != p.length) continue;
                try {
                    return m.invoke(obj, p);
                } catch (IllegalArgumentException e) {
                    // Parameter passen nicht zu dieser Überladung
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            throw new RuntimeException("Methode " + methodName + " nicht gefunden");
        }, (int) timeout, params);
        if (r.status == TimerCall.RESULT.RUNTIMEEXCEPTION) throw r.getRuntimeException();
        if (r.status != TimerCall.RESULT.OK) throw new RuntimeException(methodName + ": " + r.status);
    }
}
