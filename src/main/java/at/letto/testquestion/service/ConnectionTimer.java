/*
 * Watchdog for a running test attempt. Unless update() is called within the timeout, a Timer
 * thread reports the lost connection through focusLostNoResponse on the TestRunningHandler. The
 * constructor arms the timer, update() re-arms it on each sign of life, and stop() disarms it. All
 * of them share timer, active and testAborted under the object's lock.
 */
package at.letto.testquestion.service;

import at.letto.testquestion.handler.TestRunningHandler;
import at.letto.tests.dto.TestVersuchDto;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectionTimer {
    /**
     * Timeout in milliseconds, passed to Timer.schedule.
     */
    final static int time = 20000;

    private Timer timer;

    private TestRunningHandler testRunningHandler;

    private TestVersuchDto testVersuch;

    private boolean active = false;

    private boolean testAborted = false;

    public ConnectionTimer(TestRunningHandler testRunningHandler, TestVersuchDto testVersuch) {
        this.testRunningHandler = testRunningHandler;
        this.testVersuch = testVersuch;
        start();
    }

    public synchronized void update () {
        // Once the timer has fired, a late update reports the lost connection again instead of
        // re-arming.
        if (testAborted) {
            testRunningHandler.focusLostNoResponse();
            return;
        }
        if (timer == null)
            return;
        System.out.println("Timer zurücksetzen");
        timer.cancel();
        start();
    }

    public synchronized void stop () {
        if (timer == null)
            return;
        timer.cancel();
        // A later update, such as a late heartbeat, finds no timer and starts none.
        timer = null;
        active = false;
    }

    private void start() {
        // Without an attempt, or with a finished one, no timer is created and active keeps its
        // previous value.
        if (testVersuch == null)
            return;
        if (testVersuch.isFinished())
            return;
        active = true;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, one at a time with update() and stop(). Afterwards
                // those find no timer to cancel.
                synchronized (ConnectionTimer.this) {
                    if (testRunningHandler.getTestVersuch() != null) {
                        System.out.println("Timer abgelaufen, Testversuch beenden");
                        testRunningHandler.focusLostNoResponse();
                    }
                    testAborted = true;
                    timer = null;
                }
            }
        };

        // Each arming creates a fresh Timer, because a cancelled Timer cannot schedule again.
        timer = new Timer();
        timer.schedule(timerTask, ConnectionTimer.time);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
