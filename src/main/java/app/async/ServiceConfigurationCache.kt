package app.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Loads a value once with [loader] in [coroutineScope] and keeps it. A failed load is not kept: the
 * next await loads again. [cacheName] names the value in logs.
 */
class ServiceConfigurationCache<T : Any>(
    private val cacheName: String,
    private val coroutineScope: CoroutineScope,
    private val loader: suspend () -> T,
) {
    @Volatile private var value: T? = null
    private var loading: Deferred<T>? = null
    private val mutex = Mutex()

    /** The value once loaded, else null (does not start a load). */
    fun getOrNull(): T? = value

    /** The value, loading it first when needed; a load failure is thrown to the caller. */
    suspend fun await(): T {
        value?.let { return it }
        val deferred = mutex.withLock {
            value?.let { return it }
            loading?.takeIf { it.isActive } ?: coroutineScope.async { loader() }.also { loading = it }
        }
        return try {
            deferred.await().also { value = it }
        } catch (e: Throwable) {
            android.util.Log.w("r10.one.auth.core", "Loading $cacheName failed", e)
            throw e
        }
    }
}
