/*
 * Works as a plain function from AMS data to Unit, so it can be passed wherever such a callback is
 * expected; invoke hands the data to a private fragment extension, which builds the view and gives
 * it to replaceChild on the content layout.
 */
package jp.co.valvilio.nba.screen.event

import android.content.Context
import app.binding.replaceChild

/**
 * Shows the live view when the event has a live status at the server time, otherwise the error view.
 */
internal class EventAmsContentRenderer(
    private val playbackInfo: EventViewModel.PlaybackInfo,
    private val fragment: EventDetailFragment,
    private val context: Context
) : (EventViewModel.AmsData) -> Unit {
    
    override fun invoke(amsData: EventViewModel.AmsData) {
        fragment.renderAmsContent(amsData)
    }
    
    private fun EventDetailFragment.renderAmsContent(amsData: EventViewModel.AmsData) {
        // If getLiveStatus returns null for the server time, the elvis branch builds the error
        // view from the event data alone and the AMS data goes unused; otherwise the non-null
        // status goes into the live view.
        playbackInfo.eventData.getLiveStatus(playbackInfo.serverTime.toCalendar())?.let {
            fragment.getBinding().contentLayout.replaceChild(
                fragment.createLiveViewFor(
                    this@EventAmsContentRenderer.context,
                    playbackInfo.eventData,
                    it,
                    amsData
                )
            )
        } ?: fragment.getBinding().contentLayout.replaceChild(
            fragment.createErrorViewFor(this@EventAmsContentRenderer.context, playbackInfo.eventData)
        )
    }
}
