package jp.co.valvilio.nba.screen.game

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.player2.PlaybackAction
import app.api.DrmApi
import java.util.Date

/**
 * Runs as a suspending block in a scope. It restarts from resumePosition with the DRM token and
 * vendor type of the fresh license response.
 */
class GameLoadCoroutine(
    private val sourceId: Int,
    private val viewModel: GameViewModel,
    private val callback: ((PlaybackAction) -> Unit)?,
    private val resumePosition: Long,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Any failure while fetching is swallowed; the callback only runs on success.
        val result = withContext(Dispatchers.IO) {
            runCatching {
                val amsData = DrmApi().fetchLicense(DrmApi.ContentType.Game, sourceId)
                // Only reached when fetchLicense returns without throwing, so the timestamp marks
                // successful fetches.
                viewModel.lastUpdated = Date()
                amsData
            }
        }
        // A failed fetch gives null here, so no restart action is sent.
        val amsData = result.getOrNull()
        if (amsData != null) {
            callback?.invoke(
                PlaybackAction.RestartWithDrmInfo(
                    resumePosition,
                    amsData.data.token,
                    vendorType = amsData.data.vendorType
                )
            )
        }
    }
}
