/*
 * Unblocks one user through the user API and reports the outcome to the event view model. A known
 * failure code, any other non-success code and any thrown exception each post an Error state, and
 * each carries its own retry action built from the same view model and chat message. On success it
 * posts Success, drops the id from the blocked list and posts an UnBlock chat action.
 */
package jp.co.valvilio.nba.screen.event

import app.api.UserApi
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.BlockUserDeleteFailedException
import jp.co.valvilio.nba.screen.event.EventViewModel.ChatAction
import jp.co.valvilio.nba.screen.event.EventViewModel.RegistrationState
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import jp.co.valvilio.nba.util.LoginHelper
import app.binding.removeElement

class BlockUserDeleteCoroutine(
    private val userId: Int,
    private val viewModel: EventViewModel,
    private val chatMessage: TextMessageModel
) {

    /**
     * Expects to run off the main thread; the launcher calls it inside Dispatchers.IO.
     */
    suspend fun execute() {
        try {
            LoginHelper.refreshSessionIfNeeded()
            // Sends a one-element list, so the single response code covers only this user.
            val baseResponse = UserApi().unblockUsers(listOf(userId))
            when (baseResponse.error.code) {
                // removing the block failed
                10117003 -> {
                    val errorResponse =
                        ErrorResponse.fromThrowable(
                            NbaApplication.appContext,
                            BlockUserDeleteFailedException(baseResponse)
                        )
                    viewModel.registrationState.postValue(
                        RegistrationState.Error(
                            errorResponse,
                            ViewRetryReportAction(viewModel, chatMessage)
                        )
                    )
                }

                // the user was unblocked
                10000000 -> {
                    viewModel.registrationState.postValue(RegistrationState.Success)
                    // Removed only on the success code, so any failure leaves the user's id in the
                    // blocked list.
                    viewModel.blockedUserIds.removeElement(userId)
                    viewModel.chatActions.postValue(ChatAction.UnBlock(chatMessage))
                }

                else -> {
                    val errorResponse =
                        ErrorResponse.fromThrowable(
                            NbaApplication.appContext,
                            ApiErrorException(baseResponse)
                        )
                    viewModel.registrationState.postValue(
                        RegistrationState.Error(
                            errorResponse,
                            ViewRetryApiAction(viewModel, chatMessage)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            val errorResponse =
                ErrorResponse.fromThrowable(
                    NbaApplication.appContext,
                    ((e as? ApiErrorException)?.mapToSpecific() ?: e)
                )
            viewModel.registrationState.postValue(
                RegistrationState.Error(
                    errorResponse,
                    ViewRetryErrorAction(viewModel, chatMessage)
                )
            )
        }
    }

}
