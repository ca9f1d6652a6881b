/*
 * Fetches the event license on Dispatchers.IO and, on success, asks the player to restart with the
 * new DRM token and vendor type at resumePosition.
 */
package jp.co.valvilio.nba.screen.event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.player2.PlaybackAction

class SaveWatchDateLauncher(
    private val eventId: Int,
    private val viewModel: EventViewModel,
    private val onAction: ((PlaybackAction) -> Unit)?,
    private val resumePosition: Long,
) {

    suspend fun launch() {
        val result =
            withContext(Dispatchers.IO) { SaveWatchDateCoroutine(eventId, viewModel).execute() }
        // A failed fetch or a null onAction drops the result silently, and no restart is
        // requested.
        result.getOrNull()?.let {
            onAction?.invoke(
                PlaybackAction.RestartWithDrmInfo(
                    resumePosition,
                    it.data.token,
                    vendorType = it.data.vendorType
                )
            )
        }
    }

}
