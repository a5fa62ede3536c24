package com.valneto.sgbingo;

/** How the caller shows and reads a number: just the number, or with its detail. */
public enum DisplayMode {
    Simple,
    Detail
}
