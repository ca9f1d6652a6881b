/*
 * Sends a report on a chat message to the server from an IO dispatcher thread and publishes the
 * result through GameViewModel. The request carries the reported user plus the message text,
 * channel ID and message ID from textMessage. Success posts a Success dialog and a Report chat
 * action. The save-failure code, any other code and any thrown Exception each post an ErrorState
 * whose callback calls viewModel.unblockChatMessage with the same message.
 */
package jp.co.valvilio.nba.screen.game

import api.ErrorResponse
import app.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.ReportUserSaveFailedException
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import jp.co.valvilio.nba.util.LoginHelper

suspend fun reportUserCoroutine(userId: Int,textMessage: TextMessageModel, viewModel: GameViewModel) =
    withContext(Dispatchers.IO) {
        try {
            // Runs before reportMessage so that any session refresh completes before the request
            // goes out.
            LoginHelper.refreshSessionIfNeeded()
            val response = UserApi().reportMessage(
                reportedUserId = userId,
                sendBirdMessage = textMessage.message,
                sendBirdChannelId = textMessage.channelId,
                sendBirdMessageId = textMessage.messageId
            )

            when (response.error.code) {
                // success
                10000000 -> {
                    viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
                    // Unlike blocking, success here updates no user list; only the dialog and the
                    // chat action are posted.
                    viewModel.chatActionLive.postValue(GameViewModel.ChatAction.Report(textMessage))
                }

                // the report could not be saved
                10118001 -> {

                    viewModel.dialogStateLive.postValue(
                        GameViewModel.DialogState.ErrorState(
                            ErrorResponse.fromThrowable(
                                NbaApplication.appContext,
                                ReportUserSaveFailedException(response)
                            ), { viewModel.unblockChatMessage(textMessage) }
                        )
                    )
                }
                else -> {
                    // Unrecognised codes are wrapped in a generic ApiErrorException built from the
                    // response.
                    viewModel.dialogStateLive.postValue(
                        GameViewModel.DialogState.ErrorState(
                            ErrorResponse.fromThrowable(
                                NbaApplication.appContext,
                                ApiErrorException(response = response) as Exception
                            ), { viewModel.unblockChatMessage(textMessage) }
                        )
                    )
                }

            }
        } catch (exception: Exception) {
            var e: Exception = exception
            if (exception is ApiErrorException) {
                // A null result from mapToSpecific keeps the original exception.
                e = exception.mapToSpecific() ?: exception

            }
            viewModel.dialogStateLive.postValue(
                GameViewModel.DialogState.ErrorState(
                    ErrorResponse.fromThrowable(NbaApplication.appContext,  e ),
                    { viewModel.unblockChatMessage(textMessage) }))
        }
    }
