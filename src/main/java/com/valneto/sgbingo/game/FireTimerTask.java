/*
 * Runs on the GameTimer's own background thread and does one countdown step per run: it lowers the
 * remaining count by one, reports the new count to the manager's listener, then stops the timer at
 * zero.
 */
package com.valneto.sgbingo.game;

import java.util.TimerTask;

public final class FireTimerTask extends TimerTask {
    private final GameTimer timer;
    private final TimerManager timerManager;

    public final void fire() {
        System.out.print("fireTimer");
        System.out.print("fireTimer timerID: " + this.timer.getIdentifier());
        this.timer.setRemaining(this.timer.getRemaining() - 1L);
        TimerListener listener = this.timerManager.getListener();
        listener.onTick(this.timer, this.timer.getRemaining());
        // Using <= also ends a timer started with a count of zero or less.
        if (this.timer.getRemaining() <= 0L) {
            this.timerManager.stopTimer(this.timer.getIdentifier());
        }
    }

    @Override
    public void run() {
        this.fire();
    }

    public FireTimerTask(GameTimer timer, TimerManager timerManager) {
        super();
        this.timer = timer;
        this.timerManager = timerManager;
    }
}
