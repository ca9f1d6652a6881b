/*
 * Fetches a DRM license for the event and wraps the outcome in a Result.
 */
package jp.co.valvilio.nba.screen.event

import app.api.DrmApi
import jp.co.valvilio.nba.util.LoginHelper
import app.model.StreamResponse
import java.util.Date

class SaveWatchDateCoroutine(
    private val eventId: Int,
    private val viewModel: EventViewModel
) {

    suspend fun execute(): Result<StreamResponse> {
        return try {
            LoginHelper.refreshSessionIfNeeded()
            val response = DrmApi().fetchLicense(DrmApi.ContentType.Event, eventId)
            // Set only after the fetch returns, so a failed request leaves lastActivityTime
            // unchanged.
            viewModel.lastActivityTime = Date()
            Result.success(response)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

}
