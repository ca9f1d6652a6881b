package log

import android.util.Log

/**
 * Log levels of the chat SDK, from the most verbose to none. [order] compares levels: a message
 * is written when its level's order is at least the logger's [Logger.level] order.
 */
enum class LogLevel(val order: Int, val priority: Int) {
    VERBOSE(0, Log.VERBOSE),
    DEV(1, Log.VERBOSE),
    INTERNAL(2, Log.DEBUG),
    DEBUG(3, Log.DEBUG),
    INFO(4, Log.INFO),
    WARN(5, Log.WARN),
    ERROR(6, Log.ERROR),
    NONE(7, Log.ASSERT),
}

/** Areas a log line belongs to; the category name becomes part of the tag. */
enum class LogCategory {
    COMMON,
    API,
    AUTO_RESENDER,
    CHANNEL_SYNC,
    CONNECTION,
    DB,
    MESSAGE_SYNC,
}

/**
 * The chat SDK's single logger. The SDK code calls it under several short names (d/i/w/e and
 * debug/info/warning/error, with or without a [LogCategory]); all of them end in [write].
 */
object Logger {
    private const val TAG = "SendbirdChat"

    /** Lowest level written. */
    @JvmStatic
    var level: LogLevel = LogLevel.WARN

    /** When false nothing is written. */
    @JvmStatic
    var isEnabled: Boolean = true

    private fun write(level: LogLevel, category: LogCategory?, msg: String?) {
        if (!isEnabled || level.order < this.level.order) return
        val tag = if (category == null) TAG else "$TAG-${category.name}"
        Log.println(level.priority, tag, msg ?: "null")
    }

    @JvmStatic fun stackTraceString(t: Throwable?): String = Log.getStackTraceString(t)
    @JvmStatic fun throwableToString(t: Throwable?): String = Log.getStackTraceString(t)

    // dev
    @JvmStatic fun dev(msg: String?) = write(LogLevel.DEV, null, msg)
    @JvmStatic fun dev(category: LogCategory, msg: String?) = write(LogLevel.DEV, category, msg)
    @JvmStatic fun devFormat(format: String, vararg args: Any?) = write(LogLevel.DEV, null, String.format(format, *args))
    @JvmStatic fun trace(msg: String?) = write(LogLevel.VERBOSE, null, msg)

    // debug
    @JvmStatic fun debug(msg: String?) = write(LogLevel.DEBUG, null, msg)
    @JvmStatic fun debug(category: LogCategory, msg: String?) = write(LogLevel.DEBUG, category, msg)
    @JvmStatic fun d(msg: String?) = write(LogLevel.DEBUG, null, msg)
    @JvmStatic fun d(category: LogCategory, msg: String?) = write(LogLevel.DEBUG, category, msg)
    @JvmStatic fun d(t: Throwable?) = write(LogLevel.DEBUG, null, stackTraceString(t))
    @JvmStatic fun log(msg: String?) = write(LogLevel.DEBUG, null, msg)
    @JvmStatic fun log(category: LogCategory, msg: String?) = write(LogLevel.DEBUG, category, msg)
    @JvmStatic fun logDebug(msg: String?) = write(LogLevel.DEBUG, null, msg)
    @JvmStatic fun logTagged(category: LogCategory, msg: String?) = write(LogLevel.DEBUG, category, msg)
    @JvmStatic fun logFormatted(format: String, vararg args: Any?) = write(LogLevel.DEBUG, null, String.format(format, *args))

    // info
    @JvmStatic fun info(msg: String?) = write(LogLevel.INFO, null, msg)
    @JvmStatic fun info(category: LogCategory, msg: String?) = write(LogLevel.INFO, category, msg)
    @JvmStatic fun i(msg: String?) = write(LogLevel.INFO, null, msg)
    @JvmStatic fun i(category: LogCategory, msg: String?) = write(LogLevel.INFO, category, msg)
    @JvmStatic fun i(format: String, vararg args: Any?) = write(LogLevel.INFO, null, String.format(format, *args))
    @JvmStatic fun logInfo(msg: String?) = write(LogLevel.INFO, null, msg)

    // warning
    @JvmStatic fun warning(msg: String?) = write(LogLevel.WARN, null, msg)
    @JvmStatic fun warning(category: LogCategory, msg: String?) = write(LogLevel.WARN, category, msg)
    @JvmStatic fun warning(t: Throwable?) = write(LogLevel.WARN, null, stackTraceString(t))
    @JvmStatic fun warn(msg: String?) = write(LogLevel.WARN, null, msg)
    @JvmStatic fun warn(category: LogCategory, msg: String?) = write(LogLevel.WARN, category, msg)
    @JvmStatic fun w(msg: String?) = write(LogLevel.WARN, null, msg)
    @JvmStatic fun w(category: LogCategory, msg: String?) = write(LogLevel.WARN, category, msg)
    @JvmStatic fun w(t: Throwable?) = write(LogLevel.WARN, null, stackTraceString(t))
    @JvmStatic fun wt(category: LogCategory, msg: String?) = write(LogLevel.WARN, category, msg)

    // error
    @JvmStatic fun error(msg: String?) = write(LogLevel.ERROR, null, msg)
    @JvmStatic fun error(category: LogCategory, msg: String?) = write(LogLevel.ERROR, category, msg)
    @JvmStatic fun error(t: Throwable?) = write(LogLevel.ERROR, null, stackTraceString(t))
    @JvmStatic fun e(msg: String?) = write(LogLevel.ERROR, null, msg)
    @JvmStatic fun e(t: Throwable?) = write(LogLevel.ERROR, null, stackTraceString(t))
    @JvmStatic fun logError(msg: String?) = write(LogLevel.ERROR, null, msg)
    @JvmStatic fun logError(t: Throwable?) = write(LogLevel.ERROR, null, stackTraceString(t))
    @JvmStatic fun logThrowable(t: Throwable?) = write(LogLevel.ERROR, null, stackTraceString(t))
    @JvmStatic fun logException(t: Throwable?) = write(LogLevel.ERROR, null, stackTraceString(t))

    /**
     * Writes, for each (level, message) pair, the message at that level; a reader at a given
     * level then sees the most detailed text meant for it.
     */
    @JvmStatic
    fun logByLevel(category: LogCategory, vararg messages: Pair<LogLevel, String>) {
        messages.forEach { (lvl, msg) -> write(lvl, category, msg) }
    }
}

/** Hands out the chat SDK logger; every name gets the same [Logger]. */
object LoggerFactory {
    @JvmStatic
    fun getLogger(name: String): Logger = Logger
}
