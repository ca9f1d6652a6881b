package request

import app.AppContext
import app.command.SendCommand
import app.command.SendPingCommand
import com.sendbird.android.exception.SendbirdException
import log.Logger
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Keeps the socket honest: after [pingIntervalSec] seconds without any message from the server
 * it sends a PING; if nothing arrives within [pongTimeoutSec] seconds after that, [onPongTimeout]
 * is told the socket is dead. Any incoming message counts as a sign of life.
 */
class PingPongManager(
    private val context: AppContext,
    private val pingIntervalSec: Int,
    private val pongTimeoutSec: Int,
    private val send: (SendCommand) -> Unit,
    private val onPongTimeout: (SendbirdException) -> Unit,
) {
    private var scheduler: ScheduledExecutorService? = null
    private var pingTask: ScheduledFuture<*>? = null
    private var pongTask: ScheduledFuture<*>? = null

    @Synchronized
    fun start() {
        stop()
        scheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "ppm").apply { isDaemon = true } }
        schedulePing()
    }

    @Synchronized
    fun stop() {
        pingTask?.cancel(false)
        pongTask?.cancel(false)
        scheduler?.shutdownNow()
        scheduler = null
    }

    /** Something arrived: the socket is alive; the next ping waits a full interval again. */
    @Synchronized
    fun onMessageReceived() {
        pongTask?.cancel(false)
        pongTask = null
        schedulePing()
    }

    private fun schedulePing() {
        val s = scheduler ?: return
        pingTask?.cancel(false)
        pingTask = s.schedule({ ping() }, pingIntervalSec.toLong().coerceAtLeast(1), TimeUnit.SECONDS)
    }

    @Synchronized
    private fun ping() {
        val s = scheduler ?: return
        try {
            send(SendPingCommand())
        } catch (e: SendbirdException) {
            Logger.d("ping failed: $e")
        }
        pongTask = s.schedule({
            onPongTimeout(SendbirdException("No pong within $pongTimeoutSec s.", 800180))
        }, pongTimeoutSec.toLong().coerceAtLeast(1), TimeUnit.SECONDS)
    }
}
