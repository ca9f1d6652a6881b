package applog

import android.util.Log

/**
 * Log hub of the playback-quality (QoS) SDK pieces: lines at or above the current level go to
 * Logcat and to every registered sink (such as landara's RemoteLogger).
 */
object QosLog {

    /** Log levels, from quietest to most verbose. */
    enum class Level { SILENT, ERROR, WARNING, NOTICE, DEBUG, VERBOSE }

    /** Receives the log lines while registered. */
    interface LogSink {
        fun onLog(level: Level, message: String)
    }

    /** The logger the SDK pieces write through. */
    class Logger {
        fun error(message: String) = log(Level.ERROR, message)
        fun warn(message: String) = log(Level.WARNING, message)
        fun notice(message: String) = log(Level.NOTICE, message)
        fun debug(message: String) = log(Level.DEBUG, message)
        fun verbose(message: String) = log(Level.VERBOSE, message)
    }

    private const val TAG = "Qos"

    @Volatile
    private var debugLevel = Level.ERROR

    private val sinks = mutableListOf<LogSink>()

    val logger = Logger()

    fun setDebugLevel(level: Level) {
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
    fun slack(message: String) = log(Level.ERROR, message)

    fun log(level: Level, message: String) {
        if (level == Level.SILENT || level > debugLevel) return
        when (level) {
            Level.ERROR -> Log.e(TAG, message)
            Level.WARNING -> Log.w(TAG, message)
            Level.NOTICE -> Log.i(TAG, message)
            else -> Log.d(TAG, message)
        }
        val targets = synchronized(this) { sinks.toList() }
        targets.forEach { it.onLog(level, message) }
    }
}
