package jp.co.valvilio.nba.screen.event

import app.player.ManifestData
import app.player2.PlaybackAction
import media.StreamType

/**
 * Switches the current player to the content described by the loaded AMS data.
 */
internal class EventAmsDataHandler(
    private val fragment: EventDetailFragment,
    private val changeRequest: EventViewModel.ChangeContentRequest
) : (EventViewModel.AmsData) -> Unit {
    
    override fun invoke(amsData: EventViewModel.AmsData) {
        fragment.onAmsDataLoaded(amsData)
    }
    
    private fun EventDetailFragment.onAmsDataLoaded(amsData: EventViewModel.AmsData) {
        // This does nothing when there is no player. The content id comes from the change request
        // rather than the AMS data, and the resume position is the fragment's current one.
        fragment.getPlayerViewModel()?.player?.value?.dispatchControl(
            PlaybackAction.ChangeContent(
                id = changeRequest.source.id,
                manifestData = ManifestData(
                    vendorType = amsData.ams.vendorType.orEmpty(),
                    manifestUrl = amsData.ams.manifestUrl,
                    licenseUrl = amsData.ams.licenseUrl,
                    token = amsData.ams.token,
                    licenseValidityTime = 300000L,
                    duration = amsData.resource.duration,
                    progress = fragment.resumePosition.toLong(),
                    sourceType = changeRequest.source.type,
                    vmapUrl = changeRequest.eventData.ad.info?.vmapUrl,
                    isLive = changeRequest.eventData.isLive
                ),
                mimeType = StreamType.Dash.mimeType,
                isAutoPlay = true
            )
        )
    }
}
