package jp.co.valvilio.nba.screen.game

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.player2.PlaybackAction
import app.api.DrmApi
import java.util.Date

/**
 * Runs as a suspending block in a scope. It plays from resumePosition with the source id and name
 * from the license response, not the requested sourceId.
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
        // A failed fetch gives null here, so no Play action is sent.
        val amsData = result.getOrNull()
        if (amsData != null) {
            callback?.invoke(
                PlaybackAction.Play(
                    resumePosition,
                    amsData.data.sourceId,
                    sourceName = amsData.data.sourceName
                )
            )
        }
    }
}
