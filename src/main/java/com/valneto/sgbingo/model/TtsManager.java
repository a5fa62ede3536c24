/*
 * Wraps one TextToSpeech engine created with the activity; the engine reports through onInit,
 * which forwards success or failure to the callback. Each speak call rereads language, pitch and
 * rate from preferences, turns the text into its spoken form with readout, and either interrupts
 * or queues it. setSpeaking(false) silences later calls without stopping the engine, and destroy()
 * must be called to release it.
 */
package com.valneto.sgbingo.model;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.widget.Toast;

import com.valneto.sgbingo.DisplayMode;
import com.valneto.sgbingo.Language;

import java.util.Locale;

/**
 * Speaks called numbers through TextToSpeech with the stored language, pitch, speech rate and
 * reading style.
 */
public final class TtsManager implements TextToSpeech.OnInitListener {
    private final LoadStateCallback callback;
    private final TextToSpeech tts;
    /**
     * Starts true; when false, speak returns without touching the engine.
     */
    private boolean speaking = true;

    public TtsManager(LoadStateCallback callback, Activity activity) {
        this.callback = callback;
        this.tts = new TextToSpeech(activity, this);
    }

    @Override
    public void onInit(int status) {
        // Only SUCCESS counts as loaded; any other status reports false.
        callback.onStateChanged(status == TextToSpeech.SUCCESS);
    }

    public static Locale locale(Language language) {
        switch (language) {
            case Hindi: return new Locale("hi", "IN");
            case Telugu: return new Locale("te", "IN");
            case Tamil: return new Locale("ta", "IN");
            case Kannada: return new Locale("kn", "IN");
            case Marathi: return new Locale("mr", "IN");
            case Malayalam: return new Locale("ml", "IN");
            case Bengali: return new Locale("bn", "IN");
            case Gujarati: return new Locale("gu", "IN");
            // English and every language without its own case use en-IN.
            default: return new Locale("en", "IN");
        }
    }

    /** True when the engine has a voice for the language; otherwise says so and returns false. */
    public boolean checkLanguageAvailable(Language language, Activity activity) {
        // LANG_AVAILABLE and the two country-level results are all at or above it, so any of them
        // counts. Negative results mean the language data is missing or unsupported.
        boolean available = tts.isLanguageAvailable(locale(language)) >= TextToSpeech.LANG_AVAILABLE;
        if (!available) {
            Toast.makeText(activity, language.getEnglishName() + " voice is not available", Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    /** Simple reads the value ("25"); Detail reads its characters, then the value ("2 5, 25"). */
    public static String readout(String value) {
        // A single character is read as-is even in Detail, e.g. "7" stays "7".
        if (AppPreferences.accessor.getCallerStyle() != DisplayMode.Detail || value.length() < 2) {
            return value;
        }
        return TextUtils.join(" ", value.split("")) + ", " + value;
    }

    public void speak(String text) {
        speak(text, false);
    }

    /** queue adds the text after what is being spoken; otherwise it interrupts it. */
    public void speak(String text, boolean queue) {
        if (!speaking) {
            return;
        }
        tts.setLanguage(locale(AppPreferences.accessor.getAudioLanguage()));
        tts.setPitch(AppPreferences.accessor.getCallerPitch());
        tts.setSpeechRate(AppPreferences.accessor.getCallerSpeechRate());
        // The original text is the utterance id, while the readout form is what is heard.
        tts.speak(readout(text), queue ? TextToSpeech.QUEUE_ADD : TextToSpeech.QUEUE_FLUSH, null, text);
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public void destroy() {
        // Stopping first cuts off any speech in progress; after shutdown this object cannot speak
        // again.
        tts.stop();
        tts.shutdown();
    }
}
