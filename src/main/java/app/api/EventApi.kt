/*
 * Two pass-through lookups: event info for a device form factor, and live status by resource id.
 * Each forwards its arguments unchanged.
 */
package app.api

import api.ApiClient
import app.model.EventResponse
import app.model.LiveStatusResponse
import app.nba.model.DeviceFormFactor

class EventApi {

    suspend fun fetchEventStatus(eventId: Int, deviceType: DeviceFormFactor): EventResponse {
        return ApiClient.service.getEventInfo(eventId, deviceType.apiKey)
    }

    suspend fun fetchResource(resourceId: Int): LiveStatusResponse {
        return ApiClient.service.getEventStatus(resourceId)
    }
}
