/*
 * Models playback failures as a sealed hierarchy that currently carries one text message case.
 */
package app.player

sealed class PlaybackError {
    class Message(private val message: String) : PlaybackError()
}
