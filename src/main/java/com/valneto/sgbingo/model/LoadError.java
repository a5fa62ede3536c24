/*
 * An AppException whose message is "Error Loading" unless another is given.
 */
package com.valneto.sgbingo.model;

public final class LoadError extends AppException {
    public LoadError() {
        this("Error Loading");
    }

    public LoadError(String message) {
        super(message);
    }
}
