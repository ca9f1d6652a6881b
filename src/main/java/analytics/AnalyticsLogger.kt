package analytics

import android.util.Log

/**
 * Logger of the in-house analytics SDK. Debug and info lines are written only while debug logging
 * is on (the manifest's EnableDebugLog meta-data, or [setDebugEnabled]); warnings and errors
 * always are. Messages take String.format arguments.
 */
class AnalyticsLogger(private val tag: String = "Analytics") {

    private var debugEnabled: Boolean? = null

    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    private fun isDebug() = debugEnabled ?: config.isDebugLogEnabled

    fun debug(message: String, vararg args: Any?) {
        if (isDebug()) Log.d(tag, format(message, args))
    }

    fun info(message: String, vararg args: Any?) {
        if (isDebug()) Log.i(tag, format(message, args))
    }

    fun warn(t: Throwable?, message: String, vararg args: Any?) {
        Log.w(tag, format(message, args), t)
    }

    fun error(message: String, vararg args: Any?) {
        Log.e(tag, format(message, args))
    }

    fun error(t: Throwable?, message: String, vararg args: Any?) {
        Log.e(tag, format(message, args), t)
    }

    private fun format(message: String, args: Array<out Any?>) =
        if (args.isEmpty()) message else try {
            String.format(message, *args)
        } catch (e: java.util.IllegalFormatException) {
            message
        }

    /** The SDK-wide logging settings. */
    class LogConfig {
        @Volatile
        var isDebugLogEnabled = false
            private set

        fun enableDebugLog(enabled: Boolean) {
            isDebugLogEnabled = enabled
        }
    }

    companion object {
        val config = LogConfig()
    }
}
