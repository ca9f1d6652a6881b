package collections

import java.util.concurrent.ConcurrentHashMap

/** A thread-safe map of event definitions to their handler lists. */
class HandlerMap<K : Any, V : Any> {
    private val map = ConcurrentHashMap<K, V>()

    operator fun get(key: K): V? = map[key]

    operator fun set(key: K, value: V) {
        map[key] = value
    }

    /** The value under [key], made with [create] the first time. */
    fun computeIfAbsent(key: K, create: () -> V): V = map.computeIfAbsent(key) { create() }

    fun remove(key: K): V? = map.remove(key)
}
