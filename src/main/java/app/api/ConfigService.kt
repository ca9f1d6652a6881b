/*
 * Returns the server's current-time response from ApiClient.service unchanged.
 */
package app.api

import api.ApiClient
import app.model.DatetimeResponse

class ConfigService {

    suspend fun fetchConfig(): DatetimeResponse {
        return ApiClient.service.getCurrentTime()
    }
}
