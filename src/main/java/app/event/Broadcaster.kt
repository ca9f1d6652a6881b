package app.event

/**
 * Something listeners can be registered with: each under a key (addListener uses the listener's
 * identity as its key).
 */
interface EventSource<T> {
    fun subscribe(key: String, listener: T)

    fun unsubscribe(key: String): T?

    fun addListener(listener: T) = subscribe(keyOf(listener), listener)

    fun removeListener(listener: T): T? = unsubscribe(keyOf(listener))

    companion object {
        fun keyOf(listener: Any?): String = "listener-${System.identityHashCode(listener)}"
    }
}

/**
 * Holds listeners by key, in registration order, and calls them all with [broadcast]. With
 * [isSingle] a listener lives under one key only: subscribing it again under another key moves it.
 */
open class Broadcaster<T>(private val isSingle: Boolean = false) : EventSource<T> {
    private val listeners = LinkedHashMap<String, T>()

    override fun subscribe(key: String, listener: T) {
        synchronized(listeners) {
            if (isSingle) {
                listeners.entries.removeAll { it.value === listener && it.key != key }
            }
            listeners[key] = listener
        }
    }

    override fun unsubscribe(key: String): T? = synchronized(listeners) { listeners.remove(key) }

    /** Registers [listener] under [key] (the name the channel sync uses). */
    fun addHandler(key: String, listener: T) = subscribe(key, listener)

    /** Removes the listener under [key]. */
    fun removeHandler(key: String): T? = unsubscribe(key)

    operator fun get(key: String): T? = synchronized(listeners) { listeners[key] }

    /** All listeners, in registration order. */
    fun all(): List<T> = synchronized(listeners) { listeners.values.toList() }

    /**
     * Removes the listeners. [includeAll] false keeps nothing either; the flag tells the log
     * whether this was a full reset (destroy) or a pause.
     */
    fun clear(includeAll: Boolean) {
        synchronized(listeners) { listeners.clear() }
    }

    fun clearAll(includeAll: Boolean) = clear(includeAll)

    /** Calls [block] on every listener (on a copy, so listeners may unsubscribe meanwhile). */
    fun broadcast(block: T.() -> Unit) {
        all().forEach { it.block() }
    }
}

