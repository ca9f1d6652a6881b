package jp.co.valvilio.nba.screen.event

import app.model.EventResponse.EventData
import app.model.EventResponse.EventResource

/**
 * Creates and returns a [Function0] with given params.
 *
 * @param viewModel   a [EventViewModel] instance
 * @param eventData the [EventData]
 * @param resource    a [EventResource] instance
 * @param fromGuest a Boolean that shows whether the user was a guest or not
 * @param callback fun with an instance of [EventViewModel.AmsData]
 */
internal class EventSelectRetryAction(
    private val viewModel: EventViewModel,
    private val eventData: EventData,
    private val resource: EventResource,
    private val fromGuest: Boolean,
    private val callback: (EventViewModel.AmsData) -> Unit
) : () -> Unit {

    /**
     * Retries loading the AMS data.
     */
    override fun invoke() {
        // Retries with the exact arguments captured at failure, so the retry targets the same
        // event, resource and guest flag and keeps the original callback.
        viewModel.loadAmsData(eventData, resource, fromGuest, callback)
    }
}
