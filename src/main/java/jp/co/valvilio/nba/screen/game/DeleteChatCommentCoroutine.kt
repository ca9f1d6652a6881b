/*
 * Unblocks one user through the user API and reports the outcome to GameViewModel as a dialog
 * state. The session is refreshed first, and then the response code picks one of three paths. The
 * success code updates the blocked-user set and posts an UnBlock chat action for the message. The
 * labelled failure code and any other code each post an error dialog with a retry callback. A
 * thrown exception lands in the same kind of error dialog. The work runs on whatever thread calls
 * execute, and DeleteChatCommentLauncher moves it to the IO dispatcher.
 */
package jp.co.valvilio.nba.screen.game

import kotlinx.coroutines.CoroutineScope
import app.api.UserApi
import app.binding.removeElement
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.BlockUserDeleteFailedException
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import jp.co.valvilio.nba.util.LoginHelper

internal class DeleteChatCommentCoroutine(
    private val userId: Int,
    private val viewModel: GameViewModel,
    private val textMessage: TextMessageModel
) {
    suspend fun execute(scope: CoroutineScope) {

        // Fetched up front because every error path needs a context for
        // ErrorResponse.fromThrowable.
        val context = NbaApplication.appContext

        try {
            // Runs before the API call so the unblock request goes out with a refreshed login.
            LoginHelper.refreshSessionIfNeeded()
            val response =
                UserApi().unblockUsers(listOf(userId))
            when (response.error.code) {
                // Success
                10000000 -> {
                    viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
                    // On success the dialog state goes out first, then the id leaves
                    // blockedUserIds, then the UnBlock action carrying the message is posted.
                    viewModel.blockedUserIds.removeElement(userId)
                    viewModel.chatActionLive.postValue(
                        GameViewModel.ChatAction.UnBlock(
                            textMessage
                        )
                    )
                }

                // Removing the blocked user failed
                10117003 -> {
                    val errorModel = ErrorResponse.fromThrowable(
                        context,
                        BlockUserDeleteFailedException(response)
                    )

                    viewModel.dialogStateLive.postValue(
                        GameViewModel.DialogState.ErrorState(
                            errorModel, ViewingRetryA(viewModel, textMessage)
                        )
                    )
                }
                else -> {
                    val errorModel = ErrorResponse.fromThrowable(
                        context,
                        ApiErrorException(response)
                    )
                    viewModel.dialogStateLive.postValue(
                        GameViewModel.DialogState.ErrorState(
                            errorModel, ViewingRetryB(viewModel, textMessage)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // An ApiErrorException is replaced by the specific exception mapToSpecific returns,
            // keeping the original when that is null; other exceptions pass through unchanged.
            val ex = if (e is ApiErrorException) {
                e.mapToSpecific() ?: e
            } else {
                e
            }
            val errorModel = ErrorResponse.fromThrowable(
                context, ex
            )
            // Thrown errors get RetryDeleteLambda, which, like both response-code retries, hands
            // the same message back to unblockChatMessage.
            viewModel.dialogStateLive.postValue(
                GameViewModel.DialogState.ErrorState(
                    errorModel, RetryDeleteLambda(viewModel, textMessage)
                )
            )
        }
    }
}
