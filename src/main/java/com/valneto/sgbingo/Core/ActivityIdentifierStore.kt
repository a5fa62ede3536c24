package com.valneto.sgbingo.Core

/**
 * Objects kept in memory under an identifier, so a screen can be resumed with its state (e.g.
 * the player ticket session stored under the launcher's activity identifier).
 */
class ActivityIdentifierStore {

    companion object {
        private val store = HashMap<String, Any>()

        fun get(identifier: String): Any? = synchronized(store) { store[identifier] }

        fun put(identifier: String, value: Any) {
            synchronized(store) { store[identifier] = value }
        }

        fun remove(identifier: String) {
            synchronized(store) { store.remove(identifier) }
        }

        /** count distinct elements of space, in random order. */
        fun pickRandomIndices(space: List<Int>, count: Int): ArrayList<Int> =
            ArrayList(space.shuffled().take(count))
    }
}
