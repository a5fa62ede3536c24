/*
 * Gets each tick's remaining count, called on the timer's own thread.
 */
package com.valneto.sgbingo.game;

public interface TimerListener {
    public void onTick(GameTimer timer, long remaining);
}
