package jp.co.valvilio.nba.screen.event

import app.api.DrmApi
import app.api.DrmApi.ContentType
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import app.model.EventResponse.EventData
import app.model.EventResponse.EventResource
import java.util.Date

/**
 * Creates and returns a suspending block with given params.
 *
 * @param callback passed on to the retry action
 * @param eventData the [EventData]
 * @param resource a [EventResource] instance
 * @param viewModel an [EventViewModel] instance
 * @param fromGuest a Boolean that indicates if user is a guest or not
 */
internal class EventSubmitCoroutine(
    private val resource: EventResource,
    private val viewModel: EventViewModel,
    private val eventData: EventData,
    private val fromGuest: Boolean,
    private val callback: (EventViewModel.AmsData) -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * Loads the data for [resource] and stores it as an [EventViewModel.AmsData].
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure from the session refresh onward is reported as an Error carrying a retry
        // with the same arguments.
        try {
            // Refresh session if required
            LoginHelper.refreshSessionIfNeeded()

            val response = DrmApi().fetchLicense(ContentType.Event, resource.resourceId)
            // The license data is stored paired with the resource it was fetched for.
            viewModel.amsData =
                EventViewModel.AmsData(
                    response.data, resource
                )
            // The activity time is stamped only after a successful fetch.
            viewModel.lastActivityTime = Date()
            viewModel.registrationState.postValue(EventViewModel.RegistrationState.Success)
        } catch (exception: Exception) {
            val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, exception)
            // The callback is not invoked here; it is only carried into the retry action.
            viewModel.registrationState.postValue(EventViewModel.RegistrationState.Error(
                errorResponse,
                EventSelectRetryAction(
                    viewModel, eventData, resource, fromGuest, callback
                ),
            ))
        }
    }
}
