package jp.co.valvilio.nba.screen.event

import api.ErrorResponse
import app.api.UserApi
import app.binding.toInt
import app.favorite.AppPreferences
import app.model.EventResponse
import app.nba.model.ApiErrorCode
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.SimultaneousViewingLimitsException
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the resume position of the event and checks simultaneous viewing
 * (EventViewModel.playFromResumePosition). Any failure is discarded; only a 601 response posts the
 * limit error and stops the position updates, as the game page's check does.
 */
internal class ViewingCheckLambda(
    private val eventData: EventResponse.EventData,
    private val position: Int?,
    private val shouldOverrideViewRights: Boolean,
    private val viewModel: EventViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            runCatching {
                LoginHelper.refreshSessionIfNeeded()
                val response = UserApi().launchEvent(
                    eventId = eventData.eventId,
                    resumeData = position,
                    startFlg = shouldOverrideViewRights.toInt(),
                    deviceId = AppPreferences(NbaApplication.appContext).deviceUniqueId
                )
                if (response.status == ApiErrorCode._601.statusCode) {
                    viewModel.registrationState.postValue(
                        EventViewModel.RegistrationState.Error(
                            ErrorResponse.fromThrowable(
                                NbaApplication.appContext,
                                SimultaneousViewingLimitsException(response)
                            )
                        )
                    )
                    viewModel.stopPositionUpdates()
                }
            }
        }
    }
}
