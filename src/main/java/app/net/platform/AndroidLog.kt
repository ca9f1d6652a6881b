package app.net.platform

import android.util.Log

/**
 * Writes a java.util.logging record forwarded by LogcatHandler to Logcat: the logger name is the
 * tag (cut to Logcat's 23 characters), the level the Logcat priority, the throwable's stack trace
 * follows the message. Long text goes out in lines of at most 4000 characters, Logcat's limit.
 */
internal object AndroidLog {
    private const val MAX_TAG_LENGTH = 23
    private const val MAX_LOG_LENGTH = 4000

    fun log(loggerName: String?, logLevel: Int, message: String?, t: Throwable?) {
        val tag = (loggerName ?: "OkHttp").take(MAX_TAG_LENGTH)
        var text = message.orEmpty()
        if (t != null) text = text + "\n" + Log.getStackTraceString(t)
        var i = 0
        while (i < text.length) {
            var newline = text.indexOf('\n', i)
            newline = if (newline != -1) newline else text.length
            do {
                val end = minOf(newline, i + MAX_LOG_LENGTH)
                Log.println(logLevel, tag, text.substring(i, end))
                i = end
            } while (i < newline)
            i++
        }
    }
}
