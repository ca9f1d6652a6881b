package jp.co.valvilio.nba.screen.event

import app.cast4.EventCastControllerView

/**
 * Handler for quality selection in live content.
 */
internal class EventQualitySelectHandler(
    private val qualityStore: EventCastControllerView,
    private val playbackInfo: EventViewModel.PlaybackInfo,
    private val fragment: EventDetailFragment
) : (String) -> Unit {
    
    override fun invoke(quality: String) {
        qualityStore.startPlayback(
            playbackInfo, 
            fragment.resumePosition, 
            fragment.isAutoPlayEnabled, 
            quality
        )
        // The selection is stored with the resume position and auto-play flag read here, before
        // the player is released below.
        fragment.playbackSession?.playerAdapter?.fireCast()
        fragment.releasePlayerFrom()
    }
}
