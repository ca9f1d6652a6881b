package jp.co.valvilio.nba.screen.event

import media.PlaybackSession
import app.player2.PlaybackAction
import stream.StreamType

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
        val sessionId = amsData.ams.sessionId
        // This does nothing when there is no player. The content id comes from the change request
        // rather than the AMS data. A missing title becomes empty, and the resume position is the
        // fragment's current one.
        fragment.getPlayerViewModel()?.player?.value?.dispatchControl(
            PlaybackAction.ChangeContent(
                contentId = changeRequest.source.id,
                playbackSession = PlaybackSession(
                    title = amsData.ams.title.orEmpty(),
                    sessionId = sessionId,
                    currentAssetTitle = amsData.ams.currentAssetTitle,
                    assetId = amsData.ams.assetId,
                    sessionCount = 300000L,
                    tokenId = amsData.resource.tokenId,
                    resumePosition = fragment.resumePosition,
                    rid = "",
                    vmapUrl = changeRequest.eventData.ad.vmap?.url,
                    isLive = changeRequest.eventData.isLive
                ),
                streamType = StreamType.Dash.format,
                changeDataSource = true
            )
        )
    }
}
