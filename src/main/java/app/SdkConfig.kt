package app

import com.google.gson.JsonObject

/** Socket timing: ping every [pingInterval] s, give up after [pongTimeout] s without a pong. */
class ConnectionConfig(
    @Volatile var pingInterval: Int = 15,
    @Volatile var pongTimeout: Int = 5,
    /** Least time between two connect attempts, in ms. */
    @Volatile var connectDelayMs: Long = 0,
) {
    /** Takes the values the server sent at login (keys ping_interval, pong_timeout, connect_delay_ms). */
    fun update(config: JsonObject?) {
        config ?: return
        config.get("ping_interval")?.takeIf { it.isJsonPrimitive }?.let { pingInterval = it.asInt }
        config.get("pong_timeout")?.takeIf { it.isJsonPrimitive }?.let { pongTimeout = it.asInt }
        config.get("connect_delay_ms")?.takeIf { it.isJsonPrimitive }?.let { connectDelayMs = it.asLong }
    }
}

/** Back-off of automatic reconnection: the first retry waits [baseDelaySec] + [extraDelaySec]. */
class ReconnectConfig(
    var baseDelaySec: Int = 2,
    var extraDelaySec: Int = 0,
    var maxIntervalSec: Int = 20,
    var multiplier: Int = 2,
    var maxRetryCount: Int = -1,
)

/** Client options: socket [connectionTimeout] in s, [ackTimeoutMs] for commands. */
class Options(
    var connectionTimeout: Long = 10,
    var ackTimeoutMs: Long = 10_000,
) {
    fun ackTimeoutMs(): Long = ackTimeoutMs
}

/** Compression asked of the server for socket frames ([code] goes into the connect URL). */
enum class CompressionMode(val code: Int) {
    NONE(0),
    GZIP(1),
}

/** Server-side settings of the application, as sent at login. */
class AppInfo(
    /** Largest file upload in bytes. */
    var uploadSizeLimit: Long = Long.MAX_VALUE,
)

/** Limits the SDK applies to itself. */
class Settings(
    /** How many API calls may run at once. */
    var apiCallLimit: Int = 4,
)

/** Configuration of an encrypted database; this build uses the plain database only. */
class DbConfig {
    @Volatile
    var enabled: Boolean = false
        private set

    fun disable() {
        enabled = false
    }
}
