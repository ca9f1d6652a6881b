/*
 * Turns AMS data for a game into a ChangeContent action on the fragment's current player, so
 * playback switches to the new DASH manifest and starts automatically; each instance is invoked as
 * a plain function taking the AMS data.
 */
package jp.co.valvilio.nba.screen.game

import app.nba.model.GameSource
import app.player.ManifestData
import app.player2.PlaybackAction
import media.StreamType

internal class AmsDataUpdater(
    private val fragment: GameDetailFragment,
    private val source: GameSource,
    private val changeRequest: GameViewModel.ChangeContentRequest,
) : (GameViewModel.AmsData) -> Unit {
    override fun invoke(amsData: GameViewModel.AmsData) = onAmsData(amsData)

    private fun onAmsData(amsData: GameViewModel.AmsData) {
        // Does nothing when the player view model or its player is null; duration falls back to 0
        // when absent, and playback resumes from the fragment's current position.
        fragment.playerViewModel
            ?.player
            ?.value
            ?.dispatchControl(
                PlaybackAction.ChangeContent(
                    id = source.sourceId,
                    manifestData = ManifestData(
                        vendorType = amsData.ams.vendorType.orEmpty(),
                        manifestUrl = amsData.ams.manifestUrl,
                        licenseUrl = amsData.ams.licenseUrl,
                        token = amsData.ams.token,
                        licenseValidityTime = 300000L,
                        duration = amsData.source.duration ?: 0,
                        progress = fragment.playbackPosition,
                        sourceType = amsData.source.sourceType,
                        vmapUrl = amsData.source.ad.info?.vmapUrl,
                        isLive = changeRequest.gameModel.liveStatus.isLive(),
                    ),
                    mimeType = StreamType.Dash.mimeType,
                    isAutoPlay = true,
                ),
            )
    }
}
