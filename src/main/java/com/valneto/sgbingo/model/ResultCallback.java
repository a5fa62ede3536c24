/*
 * Single-method callback that delivers a result of type T and has no separate error path.
 */
package com.valneto.sgbingo.model;

public interface ResultCallback<T> {
    void onResult(T r);
}
