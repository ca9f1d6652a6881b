/*
 * Declares callbacks that signal when a sync starts and when it finishes.
 */
package app.channel.handler

internal interface ChannelSyncListener {
    fun onSyncStarted()
    fun onSyncFinished()
}
