package com.valneto.sgbingo.Core

import android.content.Intent

/** The out data a finished screen returned, read in the caller's onActivityResult. */
class ActivityResultHolder(val data: BaseOutData) {

    companion object {
        internal const val EXTRA_KEY = "Core.ActivityResultHolder"
        private val results = HashMap<String, BaseOutData>()

        internal fun put(intent: Intent, data: BaseOutData) {
            val key = java.util.UUID.randomUUID().toString()
            synchronized(results) { results[key] = data }
            intent.putExtra(EXTRA_KEY, key)
        }

        /** Null if the intent carries no result. */
        fun fromIntent(intent: Intent?): ActivityResultHolder? {
            val key = intent?.getStringExtra(EXTRA_KEY) ?: return null
            val data = synchronized(results) { results[key] } ?: return null
            return ActivityResultHolder(data)
        }

        fun dataFromIntent(intent: Intent?): BaseOutData? = fromIntent(intent)?.data
    }
}
