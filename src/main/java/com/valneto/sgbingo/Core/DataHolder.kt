package com.valneto.sgbingo.Core

import android.content.Intent
import java.util.UUID

/**
 * The in-data a screen was started with. The data stays in memory (any object, Serializable or
 * not); the intent carries only its key. It is dropped when the screen finishes with a result.
 */
class DataHolder<T>(val key: String, val data: T) {

    companion object {
        internal const val EXTRA_KEY = "Core.DataHolder"
        private val store = HashMap<String, Any?>()

        internal fun put(intent: Intent, data: Any?) {
            val key = UUID.randomUUID().toString()
            synchronized(store) { store[key] = data }
            intent.putExtra(EXTRA_KEY, key)
        }

        internal fun remove(key: String) = synchronized(store) { store.remove(key) }

        /** Null when the intent was not sent through ActivityNavigator or its data is gone. */
        @Suppress("UNCHECKED_CAST")
        fun <T> fromIntent(intent: Intent?): DataHolder<T>? {
            val key = intent?.getStringExtra(EXTRA_KEY) ?: return null
            val data = synchronized(store) { store[key] } ?: return null
            return DataHolder(key, data as T)
        }
    }
}
