package app.channel.sync

import androidx.annotation.WorkerThread
import app.AppContext
import app.channel.handler.ChannelEventHandler
import app.sendbird.util.Response
import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import request.ApiRequest

/** Receives each page a sync loop produces. */
fun interface RunLoopHandler<R> {
    fun onNext(result: R)
}

/** Any sync loop, whatever its pages are (what the message sync runner holds). */
typealias SyncTask = BaseSyncLoop<*>

/**
 * A sync that fetches pages from the server in a loop on the calling (worker) thread until it is
 * done or disposed. [run] hands each page to its handler; [execute] runs it with [defaultHandler]
 * when no handler is given. Disposing a loop makes its next [isRunnable] check throw, so a
 * disposed loop ends with an exception rather than looking finished.
 */
abstract class BaseSyncLoop<R>(
    protected val context: AppContext,
    protected val channelManager: ChannelEventHandler,
    private val defaultHandler: RunLoopHandler<R>?
) {
    enum class State { CREATED, RUNNING, DONE, DISPOSED }

    @Volatile
    var state: State = State.CREATED
        protected set

    /** Names the loop in logs. */
    abstract val key: String

    @WorkerThread
    @Throws(SendbirdException::class)
    abstract fun run(runLoopHandler: RunLoopHandler<R>?)

    @WorkerThread
    @Throws(SendbirdException::class)
    fun execute(runLoopHandler: RunLoopHandler<R>? = null) = run(runLoopHandler ?: defaultHandler)

    /** True while the loop may fetch its next page; throws once the loop was disposed. */
    open val isRunnable: Boolean
        @Throws(SendbirdException::class)
        get() {
            if (state == State.DISPOSED) throw SendbirdException("$key disposed.", ERR_REQUEST_CANCELED)
            return state == State.RUNNING
        }

    /** Not yet finished or disposed: it may still run. */
    fun isActive(): Boolean = state == State.CREATED || state == State.RUNNING

    fun isRunning(): Boolean = state == State.RUNNING

    /** Stops the loop before its next page. */
    fun dispose() {
        state = State.DISPOSED
    }

    fun stop() = dispose()

    /** Sends [request] and waits for its response. */
    @WorkerThread
    protected fun request(request: ApiRequest): Response<JsonObject> = try {
        context.requestQueue.send(request).get()
    } catch (e: Exception) {
        throw SendbirdException(e)
    }

    override fun toString(): String = "BaseSyncLoop(key=$key, state=$state)"
}

/** The code of a canceled request (a loop disposed while it ran). */
private const val ERR_REQUEST_CANCELED = 800240
