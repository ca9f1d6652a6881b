/*
 * Lists the daily highlight kinds with the string key that names each one.
 */
package app.nba.model

enum class HighlightType(val key: String) {
    NORMAL("daily_highlight"),
    LONG("daily_long_highlight")
}
