/*
 * Calls startAsync directly with an EjbService and a PushContext that records every message, then
 * checks the count and the first and last messages.
 */
package testEjb;

import static org.junit.jupiter.api.Assertions.*;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

import javax.faces.push.PushContext;

import org.junit.jupiter.api.Test;

/** startAsync pushes the states of asyncDoSomething on the channel incoming (run here without the container's thread) */
class TestAsyncTest {

    @Test
    void startAsyncPushesTheStates() {
        List<Object> sent = new ArrayList<>();
        TestAsync async = new TestAsync();
        async.setEjbService(new EjbService());
        // Both per-user send variants forward to the plain send, so every push lands in sent.
        async.setIncoming(new PushContext() {
            public Set<Future<Void>> send(Object message) { sent.add(message); return Set.of(); }
            public <S extends Serializable> Set<Future<Void>> send(Object message, S user) { return send(message); }
            public <S extends Serializable> java.util.Map<S, Set<Future<Void>>> send(Object message, Collection<S> users) { send(message); return java.util.Map.of(); }
        });
        async.startAsync();
        assertEquals(51, sent.size());
        assertEquals("State = 1", sent.get(0));
        // The last of the 51 messages carries the result file name.
        assertTrue(sent.get(50).toString().startsWith("FINISHED:filename="));
    }
}
