/*
 * Fetches the event status for the view model's event ID and the detected device form factor.
 */
package jp.co.valvilio.nba.screen.event

import app.api.EventApi
import app.nba.model.DeviceFormFactor

internal class EventFetchAction(
    private val eventViewModel: EventViewModel
) {
    suspend operator fun invoke() =
        EventApi().fetchEventStatus(eventViewModel.eventId, DeviceFormFactor.detect())
}
