/*
 * A java.util.Timer, and so its own background thread, that also carries its countdown. remaining
 * starts at delay, and FireTimerTask lowers it by one per tick. period is the tick spacing in
 * milliseconds as TimerManager passes it, and repeating and delay decide how the task is
 * scheduled.
 */
package com.valneto.sgbingo.game;

import java.util.Timer;

public final class GameTimer extends Timer {
    private long period;
    private long delay;
    private long remaining;
    private boolean repeating;
    private String identifier;

    public final long getPeriod() {
        return this.period;
    }

    public final long getDelay() {
        return this.delay;
    }

    public final long getRemaining() {
        return this.remaining;
    }

    public final void setRemaining(long remaining) {
        this.remaining = remaining;
    }

    public final boolean isRepeating() {
        return this.repeating;
    }

    public final String getIdentifier() {
        return this.identifier;
    }

    public GameTimer(String identifier, long delay, long period, boolean repeating) {
        super();
        this.identifier = identifier;
        this.delay = delay;
        this.remaining = delay;
        this.period = period;
        this.repeating = repeating;
    }
}
