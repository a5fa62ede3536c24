/*
 * Loads every sound effect into one SoundPool when constructed and plays them by effect on
 * request.
 */
package com.valneto.sgbingo.model;

import android.content.Context;
import android.media.SoundPool;

import com.valneto.sgbingo.R;

import java.util.HashMap;

/**
 * Plays the app's short sound effects from res/raw.
 */
public final class SoundPlayer {

    public enum SoundEffect {
        Unlock(R.raw.unlock), Lock(R.raw.lock), Notiifcation(R.raw.notification), Notiifcation1(R.raw.notification1);

        private final int resId;

        SoundEffect(int resId) {
            this.resId = resId;
        }
    }

    /**
     * At most two effects sound at the same time.
     */
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(2).build();
    private final HashMap<SoundEffect, Integer> soundIds = new HashMap<>();

    public SoundPlayer(Context context) {
        for (SoundEffect effect : SoundEffect.values()) {
            // SoundPool loads asynchronously: the id comes back at once, before the sound is ready
            // to play.
            soundIds.put(effect, soundPool.load(context, effect.resId, 1));
        }
    }

    public void playSound(SoundEffect effect) {
        // Plays once at full volume on both channels, with priority 1, at normal speed.
        soundPool.play(soundIds.get(effect), 1f, 1f, 1, 0, 1f);
    }
}
