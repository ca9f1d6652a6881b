/*
 * Refreshes the login session, fetches the ids of blocked users and posts either the id list or a
 * RegistrationState.Error to the view model's LiveData. Each error state carries two actions: one
 * reload action that calls clearSubscriptions, and one clear action that posts an empty blocked-id
 * list. The pair of action classes differs for the special response code, for other codes and for
 * thrown exceptions.
 */
package jp.co.valvilio.nba.screen.event

import app.api.UserApi
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.BlockUserIdLoadFailedException
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Create a suspending block that runs in a [CoroutineScope]
 *
 * @param viewModel an instance of [EventViewModel]
 */
internal class BlockedUserLoadCoroutine(private val viewModel: EventViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * Fetches blocked user id's and updates the resource id list.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The session refresh runs before the fetch. A failure in either call skips the `when` and
        // lands in the catch block.
        try {
            // Refresh session if required
            LoginHelper.refreshSessionIfNeeded()

            // Fetch blocked users
            val idResponse = UserApi().fetchBlockedUserIds()

            when (idResponse.error.code) {
                // Only this code applies the ids; every other code leaves blockedUserIds unchanged.
                10000000 -> viewModel.blockedUserIds.postValue(idResponse.data.idList)
                // This code wraps the response in BlockUserIdLoadFailedException instead of the
                // generic ApiErrorException, and pairs it with the plain reload and clear actions.
                10117004 -> {
                    val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, BlockUserIdLoadFailedException(idResponse))
                    viewModel.registrationState.postValue(
                        EventViewModel.RegistrationState.Error(
                            errorResponse,
                            EventReloadAction(viewModel),
                            ClearBlockedUsersAction(viewModel),
                        )
                    )
                }
                else -> {
                    // Any code not matched above is reported through ApiErrorException, with the
                    // Retry variants of both actions.
                    val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, ApiErrorException(idResponse))
                    viewModel.registrationState.postValue(
                        EventViewModel.RegistrationState.Error(
                            errorResponse, EventReloadRetryAction(viewModel),
                            ClearBlockedUsersRetryAction(viewModel),
                        )
                    )
                }
            }
        } catch (exception: Exception) {
            // Thrown exceptions are converted as they are, with the Error variants of both
            // actions.
            val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, exception)
            viewModel.registrationState.postValue(
                EventViewModel.RegistrationState.Error(
                    errorResponse,
                    EventReloadErrorAction(viewModel),
                    ClearBlockedUsersErrorAction(viewModel),
                )
            )
        }
    }
}
