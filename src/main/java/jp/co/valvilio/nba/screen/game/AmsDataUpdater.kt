package jp.co.valvilio.nba.screen.game

import app.nba.model.GameSource
import app.player.ManifestData
import app.player2.PlaybackAction
import app.stream.StreamType

/**
 * Pushes new AMS stream data into the current player as a DASH content change that resumes
 * playback.
 */
internal class AmsDataUpdater(
    private val fragment: GameDetailFragment,
    private val source: GameSource,
    private val changeRequest: GameViewModel.ChangeContentRequest,
) : (GameViewModel.AmsData) -> Unit {
    override fun invoke(amsData: GameViewModel.AmsData) = onAmsData(amsData)

    private fun onAmsData(amsData: GameViewModel.AmsData) {
        val averageSegmentDuration = amsData.ams.averageSegmentDuration
        // If the player view model, its live data or the live data's value is null, the update is
        // dropped silently.
        fragment.playerViewModel
            ?.player
            ?.value
            ?.dispatchControl(
                PlaybackAction.ChangeContent(
                    channelId = source.sourceId,
                    manifestData = ManifestData(
                        drmData = amsData.ams.drmData.orEmpty(),
                        streamStartLatency = averageSegmentDuration,
                        manifestUrl = amsData.ams.manifestUrl,
                        currentTimestamp = amsData.ams.currentTimestamp,
                        licenseDuration = 300000L,
                        startOffset = amsData.source.startOffset ?: 0,
                        liveStartPosition = fragment.playbackPosition,
                        playbackTitle = amsData.source.title,
                        tags = amsData.source.metadata.tags?.value,
                        tier = changeRequest.source.subscription.isPremiumTier,
                    ),
                    type = StreamType.Dash.value,
                    resumePlayback = true,
                ),
            )
    }
}
