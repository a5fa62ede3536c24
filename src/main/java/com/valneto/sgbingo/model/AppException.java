package com.valneto.sgbingo.model;

/** The app's own failures, reported to ResultHandler/ValueCallback.onError. */
public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}
