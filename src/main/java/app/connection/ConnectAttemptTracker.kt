package app.connection

import app.AppContext
import app.command.LogiEventCommand
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.stats.m_2
import com.sendbird.android.internal.stats.WebSocketConnectionStat
import log.Logger

/**
 * Watches connect attempts: when each started, which host it used, how it ended. Every finished
 * attempt (login answer or error) becomes a connection stat for the stats collector.
 */
internal class ConnectAttemptTracker(
    private val context: AppContext,
    private val statCollector: m_2,
) {
    @Volatile
    private var startedAt: Long = 0
    @Volatile
    private var host: String? = null

    fun onConnectStarted(hostUrl: String?) {
        startedAt = System.currentTimeMillis()
        host = hostUrl
    }

    fun onLogiReceived(command: LogiEventCommand) {
        if (startedAt == 0L) return
        val latency = System.currentTimeMillis() - startedAt
        val error = (command as? LogiEventCommand.ErrorCommand)?.error
        statCollector.k(WebSocketConnectionStat(host, error == null, latency, error?.code))
        startedAt = 0
    }

    fun onError(e: SendbirdException) {
        Logger.d("connect attempt failed: $e")
        if (startedAt == 0L) return
        statCollector.k(WebSocketConnectionStat(host, false, System.currentTimeMillis() - startedAt, e.code))
        startedAt = 0
    }
}
