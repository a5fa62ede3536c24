/*
 * Application exception with a fixed generic message, used where no more specific error is given.
 */
package com.valneto.sgbingo.model;

public final class GenericErrorException extends AppException {
    public GenericErrorException() {
        super("Error Occurred");
    }
}
