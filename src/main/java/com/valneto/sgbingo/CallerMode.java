package com.valneto.sgbingo;

/** How the caller draws numbers: on each tap, or by itself at the calling interval. */
public enum CallerMode {
    Manual,
    Auto
}
