/*
 * Runs named countdown timers and reports their ticks to one TimerListener. Each GameTimer is kept
 * in a map by identifier. Its FireTimerTask calls back into stopTimer from the timer thread, and
 * the public methods are synchronized on the manager, so those calls and the caller's calls take
 * turns on the map.
 */
package com.valneto.sgbingo.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TimerManager {
    private HashMap<String, GameTimer> timers;
    private TimerListener listener;

    public final TimerListener getListener() {
        return this.listener;
    }

    public final HashMap<String, GameTimer> getTimers() {
        return this.timers;
    }

    public final synchronized void cancelAll() {
        System.out.print("stopAllTimers");
        // Iterate over a copy, since stopTimer removes entries from the map.
        Iterator<Map.Entry<String, GameTimer>> entries = new ArrayList<>(this.timers.entrySet()).iterator();

        while(entries.hasNext()) {
            Map.Entry<String, GameTimer> entry = entries.next();
            this.stopTimer(entry.getKey());
        }

    }

    /**
     * delay is the tick count and period is in seconds. Example: ("claim", 60, 1, true) ticks
     * every 1000 ms from the start, 60 times, then stops itself; ("x", 1, 5, false) fires once
     * after 5000 ms. A delay above 1 selects fixed-rate repeats; otherwise the task runs once.
     */
    public final synchronized void startTimer(String identifier, long delay, long period, boolean loops) {
        // A timer already running under this identifier is replaced, so it is stopped first.
        this.stopTimer(identifier);
        GameTimer timer = new GameTimer(identifier, delay, period * 1000L, loops);
        FireTimerTask task = new FireTimerTask(timer, this);
        long initialDelay = timer.isRepeating() ? 0L : timer.getPeriod();
        boolean fixedRate = timer.getDelay() > 1L;
        if (fixedRate) {
            timer.scheduleAtFixedRate(task, initialDelay, timer.getPeriod());
        } else {
            timer.schedule(task, initialDelay);
        }
        this.timers.put(identifier, timer);
    }

    public final synchronized void stopTimer(String identifier) {
        System.out.print("stopTimer timerID: " + identifier);
        GameTimer timer = this.getTimer(identifier);
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        this.timers.remove(identifier);
    }

    public final synchronized GameTimer getTimer(String identifier) {
        return this.timers.get(identifier);
    }

    public TimerManager(TimerListener delegate) {
        super();
        this.timers = new HashMap<>();
        this.listener = delegate;
    }
}
