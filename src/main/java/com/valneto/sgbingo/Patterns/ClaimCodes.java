package com.valneto.sgbingo.Patterns;

/**
 * Tokens of the claim keys. A claim or winner key is divId + SEPARATOR + player id; ids are digits
 * and letters, so the separator never occurs inside them.
 */
public enum ClaimCodes {
    SEPARATOR("::");

    private final String value;

    ClaimCodes(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
