/*
 * AppException whose message always reports an unauthenticated user.
 */
package com.valneto.sgbingo.model;

public final class UnauthenticatedException extends AppException {
    public UnauthenticatedException() {
        super("User not authenticated");
    }
}
