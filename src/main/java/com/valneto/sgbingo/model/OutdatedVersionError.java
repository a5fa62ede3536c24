package com.valneto.sgbingo.model;

/** The game was written by a newer version of the app than this one. */
public final class OutdatedVersionError extends AppException {
    public OutdatedVersionError() {
        super("Please update the app to join this game");
    }
}
