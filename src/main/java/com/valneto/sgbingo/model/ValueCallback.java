/*
 * Success-or-error callback for an asynchronous value.
 */
package com.valneto.sgbingo.model;

public interface ValueCallback<T> {
    void onSuccess(T value);

    void onError(AppException e);
}
