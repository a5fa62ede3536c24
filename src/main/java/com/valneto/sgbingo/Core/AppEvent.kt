/*
 * Wraps an event kind and an optional map of values into one object and hands it to EventBus. Each
 * EventType constant posts itself, and the companion offers a shortcut for theme changes.
 */
package com.valneto.sgbingo.Core

class AppEvent(
    private val type: EventType,
    private val data: HashMap<String, Any?>?,
) {
    fun getType(): EventType {
        return type
    }

    fun getData(): HashMap<String, Any?>? {
        return data
    }

    public enum class EventType {
        AppThemeChanged,
        UserStateChanged,
        GameWaitingFinished,
        InternetAccessChanged,
        ProcessEndOnlineGame,
        ReceivedPickedNumbers,
        ReceivedMessage,
        ChatAccessModified,
        AppEnterForeground,
        AppWentBackground;

        /**
         * The data map defaults to null, so receivers must cope with a missing map. The event is
         * built from this constant and passed straight to EventBus.post.
         */
        public fun post(data: HashMap<String, Any?>? = null) {
            val event = AppEvent(
                type = this,
                data = data
            )
            EventBus.post(event)
        }
    }

    companion object {
        public fun postAppThemeChanged() {
            EventType.AppThemeChanged.post()
        }
    }
}
