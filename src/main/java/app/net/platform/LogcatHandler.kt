/*
 * A java.util.logging handler that forwards each record's logger name, mapped level, message and
 * throwable to AndroidLog; close and flush do nothing.
 */
package app.net.platform

import java.util.logging.Handler
import java.util.logging.LogRecord

internal object LogcatHandler : Handler() {
    override fun close() {}

    override fun flush() {}

    override fun publish(record: LogRecord) {
        AndroidLog.log(
            record.loggerName,
            toAndroidLevel(record),
            record.message,
            record.thrown
        )
    }
}
