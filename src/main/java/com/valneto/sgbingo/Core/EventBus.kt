package com.valneto.sgbingo.Core

import android.os.Handler
import android.os.Looper
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

/**
 * The app's one Otto bus. Events may be posted from background threads; they are delivered on
 * the main looper, since the subscribers are screens that update their views.
 */
class EventBus private constructor() {
    private val bus = Bus(ThreadEnforcer.MAIN)
    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(subscriber: Any) = bus.register(subscriber)

    fun unregister(subscriber: Any) = bus.unregister(subscriber)

    fun post(event: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) bus.post(event) else mainHandler.post { bus.post(event) }
    }

    companion object {
        val instance = EventBus()

        fun post(event: Any) = instance.post(event)
    }
}
