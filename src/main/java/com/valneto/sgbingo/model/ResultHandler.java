/*
 * Gets one async outcome: a result on success, or an AppException on error.
 */
package com.valneto.sgbingo.model;

public interface ResultHandler<T> {
    void onSuccess(T result);

    void onError(AppException e);
}
