package com.valneto.sgbingo.Core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports keys the IME would consume first (e.g. back while the keyboard shows),
 * so a screen can leave editing mode when the keyboard is dismissed.
 */
public class SGEditText extends AppCompatEditText {
    private KeyImeChangeListener keyImeChangeListener;

    public interface KeyImeChangeListener {
        void onKeyImeChange(int keyCode, KeyEvent event);
    }

    public SGEditText(Context context) {
        super(context);
    }

    public SGEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyImeChangeListener(KeyImeChangeListener listener) {
        this.keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyImeChange(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
