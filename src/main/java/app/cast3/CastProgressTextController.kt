/*
 * Shows the Cast receiver's elapsed playback time in a TextView. When a session connects, the
 * controller registers itself as a progress listener with a 1000 ms interval, and it unregisters
 * when the session ends. On each update it writes the position to the text.
 */
package app.cast3

import android.widget.TextView
import app.binding.setElapsedTime
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIController

class CastProgressTextController(private val text: TextView) : UIController(),
    RemoteMediaClient.ProgressListener {
    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        val remoteMediaClient = remoteMediaClient ?: return

        // The position comes from the client's approximateStreamPosition, not from the progressMs
        // argument, and is formatted by setElapsedTime.
        val position = remoteMediaClient.approximateStreamPosition
        text.setElapsedTime(position)
    }

    override fun onSessionConnected(session: CastSession) {
        super.onSessionConnected(session)

        val remoteMediaClient = remoteMediaClient

        // The 1000 ms interval means the text refreshes about once a second while connected.
        remoteMediaClient?.addProgressListener(this, 1000)
    }

    override fun onSessionEnded() {
        super.onSessionEnded()

        val remoteMediaClient = remoteMediaClient
        // Removing the listener stops callbacks after the session ends, so the TextView is no
        // longer updated.
        remoteMediaClient?.removeProgressListener(this)
    }
}
