/*
 * Application exception whose message includes the coin amount passed in, such as "Insufficient
 * coins: 40".
 */
package com.valneto.sgbingo.model;

public final class InsufficientCoinsException extends AppException {
    public InsufficientCoinsException(long coins) {
        super("Insufficient coins: " + coins);
    }
}
