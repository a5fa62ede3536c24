/*
 * Thin wrappers over android.util.Log: log writes at info level and debug writes at debug level.
 */
package com.valneto.sgbingo.Core

import android.util.Log

object Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
