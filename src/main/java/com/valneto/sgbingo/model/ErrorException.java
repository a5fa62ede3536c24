/*
 * An AppException carrying only a message; it adds nothing to its parent.
 */
package com.valneto.sgbingo.model;

public final class ErrorException extends AppException {
    public ErrorException(String message) {
        super(message);
    }
}
