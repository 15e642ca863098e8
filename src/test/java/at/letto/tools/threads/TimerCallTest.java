package at.letto.tools.threads;

import static org.junit.jupiter.api.Assertions.*;

import at.letto.tools.threads.TimerCall.RESULT;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class TimerCallTest {

    private static TimerCall.CallResult call(CallAdapter a) {
        return TimerCall.callMethode(a, 300, new Object[] {21});
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneaky(Throwable t) throws E {
        throw (E) t;
    }

    @Test
    void resultAndThrownKinds() {
        TimerCall.CallResult ok = call(o -> (Integer) o[0] * 2);
        assertEquals(RESULT.OK, ok.status);
        assertEquals(42, ok.getResult());
        TimerCall.CallResult r = call(o -> { throw new IllegalStateException("r"); });
        assertEquals(RESULT.RUNTIMEEXCEPTION, r.status);
        assertEquals("r", r.getRuntimeException().getMessage());
        TimerCall.CallResult e = call(o -> { throw TimerCallTest.<RuntimeException>sneaky(new IOException("e")); });
        assertEquals(RESULT.EXCEPTION, e.status);
        assertInstanceOf(IOException.class, e.getException());
        TimerCall.CallResult err = call(o -> { throw new StackOverflowError(); });
        assertEquals(RESULT.ERROR, err.status);
        assertInstanceOf(StackOverflowError.class, err.getError());
    }

    @Test
    void timeoutEndsAWorkerThatChecksTheInterrupt() {
        long t = System.currentTimeMillis();
        TimerCall.CallResult r = call(o -> { while (true) LettoTimer.checkInterrupt(); });
        assertEquals(RESULT.TIMEOUT, r.status);
        assertTrue(System.currentTimeMillis() - t < 1000);
    }

    @Test
    void timeoutKillsAWorkerThatIgnoresTheInterrupt() {
        TimerCall.CallResult r = call(o -> { long n = 0; while (true) n++; });
        assertEquals(RESULT.TIMEOUTKILLED, r.status);
    }
}
