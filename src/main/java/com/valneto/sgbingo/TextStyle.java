/*
 * Two text styles, plain and bold, each declared with an integer code.
 */
package com.valneto.sgbingo;

public enum TextStyle {
    Plain(0),
    Bold(1);

    TextStyle(int value) {}
}
