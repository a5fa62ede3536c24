package com.valneto.sgbingo.model;

/** A yes/no dialog's answer. */
public interface ConfirmCallback {
    void onResult(boolean confirmed);
}
