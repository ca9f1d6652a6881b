/*
 * Asks the server to block a chat user from an IO dispatcher thread and reports the outcome to
 * GameViewModel; nothing is returned to the caller. After the session step, it branches on the
 * response's error code. Success posts a Success dialog, records the user and posts a Block chat
 * action. Any other code, or any thrown Exception, posts an ErrorState whose callback calls
 * viewModel.blockChatMessage again with the same message.
 */
package jp.co.valvilio.nba.screen.game

import api.ErrorResponse
import app.api.UserApi
import app.binding.addIfAbsentNotNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.BlockUserSaveFailedException
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import jp.co.valvilio.nba.util.LoginHelper

suspend fun blockUserCoroutine(userId: Int, viewModel:GameViewModel,textMessage: TextMessageModel) =
    withContext(Dispatchers.IO) {
        try {
            // Called before blockUser so that any session refresh finishes before the request is
            // sent.
            LoginHelper.refreshSessionIfNeeded()
            // API call
            val response = UserApi().blockUser(blockedUserId = userId)

            when (response.error.code) {
                // success
                10000000 -> {
                    viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
                    // Only the success branch changes blockedUserIds; every error path leaves it
                    // as it was.
                    viewModel.blockedUserIds.addIfAbsentNotNull(userId)
                    viewModel.chatActionLive.postValue(GameViewModel.ChatAction.Block(textMessage))
                }

                // the block could not be saved
                10117002 -> {
                    viewModel.dialogStateLive.postValue(
                        GameViewModel.DialogState.ErrorState(
                            ErrorResponse.fromThrowable(
                                NbaApplication.appContext,
                                BlockUserSaveFailedException(response)
                            ), { viewModel.blockChatMessage(textMessage) }
                        )
                    )
                }
                else -> {
                    // Codes other than the two listed fall back to a generic ApiErrorException
                    // built from the response.
                    viewModel.dialogStateLive.postValue(
                        GameViewModel.DialogState.ErrorState(
                            ErrorResponse.fromThrowable(
                                NbaApplication.appContext,
                                ApiErrorException(response = response) as Exception
                            ), { viewModel.blockChatMessage(textMessage) }
                        )
                    )
                }

            }
        } catch (exception: Exception) {
            var e: Exception = exception
            if (exception is ApiErrorException) {
                   // mapToSpecific may return null, and then the original ApiErrorException is
                   // used for the error message.
                   e = exception.mapToSpecific() ?: exception

            }
            viewModel.dialogStateLive.postValue(
                GameViewModel.DialogState.ErrorState(
                    ErrorResponse.fromThrowable(NbaApplication.appContext,  e ),
                    { viewModel.blockChatMessage(textMessage) }))
        }
    }
