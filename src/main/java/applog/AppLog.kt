package applog

/**
 * Short form of the QoS log hub ([QosLog]) used by the adapters. SILENT lines are
 * dropped.
 */
object AppLog {
    enum class Level { SILENT, ERROR, WARNING, NOTICE, DEBUG, VERBOSE }

    fun log(level: Level, message: String) =
        QosLog.log(QosLog.Level.valueOf(level.name), message)

    fun notice(message: String) = log(Level.NOTICE, message)
}
