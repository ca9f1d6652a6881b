/*
 * Maps each schedule item kind to the string its type field carries.
 */
package app.schedule

enum class GameType(val apiKey: String) {
    Game("game"),
    Event("event"),
}
