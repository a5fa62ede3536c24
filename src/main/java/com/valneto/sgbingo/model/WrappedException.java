/*
 * Wraps any Exception as an AppException, reusing its localized message and exposing the wrapped
 * exception through getBaseException.
 */
package com.valneto.sgbingo.model;

public final class WrappedException extends AppException {
    private final Exception baseException;

    public WrappedException(Exception exc) {
        super(exc.getLocalizedMessage());
        this.baseException = exc;
    }

    public final Exception getBaseException() {
        return this.baseException;
    }
}
