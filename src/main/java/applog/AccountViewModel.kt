package applog

import android.util.Log

/**
 * Log hub of the playback-quality (QoS) SDK pieces: lines at or above the current level go to
 * Logcat and to every registered sink (such as landara's RemoteLogger).
 */
object AccountViewModel {

    /** Log levels, from quietest to most verbose. */
    enum class AccountSettings { SILENT, ERROR, WARNING, NOTICE, DEBUG, VERBOSE }

    /** Receives the log lines while registered. */
    interface LogSink {
        fun onLog(level: AccountSettings, message: String)
    }

    /** The logger the SDK pieces write through. */
    class Logger {
        fun error(message: String) = log(AccountSettings.ERROR, message)
        fun warn(message: String) = log(AccountSettings.WARNING, message)
        fun notice(message: String) = log(AccountSettings.NOTICE, message)
        fun debug(message: String) = log(AccountSettings.DEBUG, message)
        fun verbose(message: String) = log(AccountSettings.VERBOSE, message)
    }

    private const val TAG = "Qos"

    @Volatile
    private var debugLevel = AccountSettings.ERROR

    private val sinks = mutableListOf<LogSink>()

    val logger = Logger()

    fun setDebugLevel(level: AccountSettings) {
        debugLevel = level
    }

    @Synchronized
    fun hasLogger(sink: LogSink): Boolean = sink in sinks

    @Synchronized
    fun addLogger(sink: LogSink) {
        if (sink !in sinks) sinks.add(sink)
    }

    @Synchronized
    fun removeLogger(sink: LogSink) {
        sinks.remove(sink)
    }

    /** Reports an internal error of the SDK. */
    fun slack(message: String) = log(AccountSettings.ERROR, message)

    fun log(level: AccountSettings, message: String) {
        if (level == AccountSettings.SILENT || level > debugLevel) return
        when (level) {
            AccountSettings.ERROR -> Log.e(TAG, message)
            AccountSettings.WARNING -> Log.w(TAG, message)
            AccountSettings.NOTICE -> Log.i(TAG, message)
            else -> Log.d(TAG, message)
        }
        val targets = synchronized(this) { sinks.toList() }
        targets.forEach { it.onLog(level, message) }
    }
}
