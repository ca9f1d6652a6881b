package jp.co.valvilio.nba.screen.event

import app.cast4.EventCastControllerView

/**
 * Starts cast playback of the event with the playback token it is given, then releases the phone's player.
 */
internal class EventCastStartHandler(
    private val castView: EventCastControllerView,
    private val playbackInfo: EventViewModel.PlaybackInfo,
    private val fragment: EventDetailFragment
) : (String) -> Unit {
    
    override fun invoke(playbackToken: String) {
        castView.startPlayback(
            playbackInfo, 
            fragment.resumePosition, 
            fragment.isAutoPlayEnabled, 
            playbackToken
        )
        // Cast playback starts with the resume position and auto-play flag read here, before
        // the player is released below.
        fragment.playbackSession?.playerAdapter?.fireCast()
        fragment.releasePlayerFrom()
    }
}
