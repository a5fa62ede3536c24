/*
 * Drives TimerManager in real time with a listener that records each onTick as the identifier plus
 * the remaining count. Each test then checks the order of those ticks and that a finished or
 * cancelled timer is gone from the manager. The recorded list is synchronized and the test sleeps
 * before asserting, because ticks are delivered while the test thread waits.
 */
package com.valneto.sgbingo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Timers count their ticks down to 0 and are then stopped and removed. */
public class TimerManagerTest {
    @Test
    public void timersTickDownAndStop() throws InterruptedException {
        final List<String> ticks = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        TimerManager manager = new TimerManager(new TimerListener() {
            @Override
            public void onTick(GameTimer timer, long remaining) {
                ticks.add(timer.getIdentifier() + remaining);
                if (remaining == 0) {
                    done.countDown();
                }
            }
        });
        // Starting at 3 with a step of 1, the listener sees 2, 1 and 0, so the latch opens on the
        // third tick.
        manager.startTimer("loop", 3, 1, true);
        assertTrue(done.await(6, TimeUnit.SECONDS));
        // The short pause lets the manager finish removing the timer after its zero tick, before
        // getTimer and getTimers are checked.
        Thread.sleep(200);
        assertEquals(List.of("loop2", "loop1", "loop0"), ticks);
        assertNull(manager.getTimer("loop"));
        assertTrue(manager.getTimers().isEmpty());

        // A timer cancelled straight after it starts must leave the table empty without any tick
        // having to reach 0.
        manager.startTimer("cancelled", 5, 1, true);
        manager.cancelAll();
        assertTrue(manager.getTimers().isEmpty());
    }

    /** A timer that does not loop still ticks once, and a restarted identifier ticks only for the new timer. */
    @Test
    public void oneShotTimersTickAndARestartReplacesTheRunningTimer() throws InterruptedException {
        final List<String> ticks = Collections.synchronizedList(new ArrayList<String>());
        TimerManager manager = new TimerManager(new TimerListener() {
            @Override
            public void onTick(GameTimer timer, long remaining) {
                ticks.add(timer.getIdentifier() + remaining);
            }
        });
        manager.startTimer("once", 1, 1, false);
        // The second start reuses the identifier, so it replaces the first timer; one "once0" tick
        // proves the first timer never fired.
        manager.startTimer("once", 1, 1, false);
        Thread.sleep(2000);
        assertEquals(List.of("once0"), ticks);
        assertTrue(manager.getTimers().isEmpty());
    }
}
