/*
 * Serves as a callback from AMS data to Unit; invoke passes the data to a private fragment
 * extension, which reads the live status for the server time and gives the built view to
 * replaceChild on the content layout, with the same steps as EventAmsContentRenderer.
 */
package jp.co.valvilio.nba.screen.event

import android.content.Context
import app.binding.replaceChild

/**
 * Shows the live view when the event has a live status at the server time, otherwise the error view.
 */
internal class EventFallbackContentRenderer(
    private val playbackInfo: EventViewModel.PlaybackInfo,
    private val fragment: EventDetailFragment,
    private val context: Context
) : (EventViewModel.AmsData) -> Unit {
    
    override fun invoke(amsData: EventViewModel.AmsData) {
        fragment.renderFallbackContent(amsData)
    }
    
    private fun EventDetailFragment.renderFallbackContent(amsData: EventViewModel.AmsData) {
        // When getLiveStatus returns null, the elvis branch builds the error view from the event
        // data alone.
        playbackInfo.eventData.getLiveStatus(playbackInfo.serverTime.toCalendar())?.let {
            fragment.getBinding().contentLayout.replaceChild(
                fragment.createLiveViewFor(
                    this@EventFallbackContentRenderer.context,
                    playbackInfo.eventData,
                    it,
                    amsData
                )
            )
        } ?: fragment.getBinding().contentLayout.replaceChild(
            fragment.createErrorViewFor(this@EventFallbackContentRenderer.context, playbackInfo.eventData)
        )
    }
}
