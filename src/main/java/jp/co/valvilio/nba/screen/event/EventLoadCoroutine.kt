package jp.co.valvilio.nba.screen.event

import app.api.UserApi
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Create a suspending block that runs in a [CoroutineScope]
 *
 * @param viewModel an instance of [EventViewModel]
 */
internal class EventLoadCoroutine(private val viewModel: EventViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Fetches the latest user state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception, including one from the session refresh, ends in an Error state instead of
        // propagating.
        try {
            // Refresh session if required
            LoginHelper.refreshSessionIfNeeded()

            // Updates user registration state
            val registrationResponse = UserApi().checkLoginState()
            // postValue may be called from a background thread; observers get the value on the
            // main thread.
            viewModel.registrationState.postValue(EventViewModel.RegistrationState.Success)
            viewModel.playbackToken.postValue(registrationResponse.data.playbackToken)
        } catch (exception: Exception) {
            val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, exception)
            // The retry action calls fetchLatestData on the same view model.
            viewModel.registrationState.postValue(
                EventViewModel.RegistrationState.Error(
                    errorResponse,
                    EventRefreshAction(viewModel),
                )
            )
        }
    }
}
