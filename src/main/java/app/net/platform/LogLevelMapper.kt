/*
 * Maps java.util.logging levels to Android log priorities: above INFO becomes WARN, exactly INFO
 * stays INFO, and lower levels such as FINE become DEBUG.
 */
package app.net.platform

import android.util.Log
import java.util.logging.Level
import java.util.logging.LogRecord

fun toAndroidLevel(record: LogRecord): Int = record.androidLevel()

private fun LogRecord.androidLevel(): Int {
    return when {
        this.level.intValue() > Level.INFO.intValue() -> Log.WARN
        this.level.intValue() == Level.INFO.intValue() -> Log.INFO
        else -> Log.DEBUG
    }
}
