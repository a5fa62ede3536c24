/*
 * Receives whether loading succeeded; TtsManager sends its engine's init outcome here.
 */
package com.valneto.sgbingo.model;

public interface LoadStateCallback {
    void onStateChanged(boolean isLoaded);
}
