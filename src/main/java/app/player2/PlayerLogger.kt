/*
 * Accepts info, warning and error messages and discards them without output.
 */
package app.player2

object PlayerLogger {
    fun logInfo(message: String) = Unit
    fun logWarning(message: String, throwable: Throwable? = null) = Unit
    fun logError(message: String, throwable: Throwable? = null) = Unit
}
