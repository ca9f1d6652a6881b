/*
 * Blocks a chat user through the API and reports the outcome to the event view model. After
 * refreshing the session, it branches on the response's error code. One code marks the user
 * blocked and emits a Block chat action. Another wraps the response in a
 * BlockUserSaveFailedException. Any other code wraps it in an ApiErrorException. Every failure
 * path posts an Error state to registrationState with a retry action, and each of these actions
 * calls blockChatUser again with the same message.
 */
package jp.co.valvilio.nba.screen.event

import app.api.UserApi
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.BlockUserSaveFailedException
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import jp.co.valvilio.nba.util.LoginHelper
import app.binding.addIfAbsentNotNull

internal class SaveBlockUserCoroutine(
    private val userId: Int,
    private val eventViewModel: EventViewModel,
    private val textMessageModel: TextMessageModel
) {
    suspend operator fun invoke() {
        try {
            LoginHelper.refreshSessionIfNeeded()
            val baseResponse = UserApi().blockUser(userId)
            // Error codes come back inside the response instead of being thrown, so each code's
            // handling is chosen here.
            when (baseResponse.error.code) {
                10000000 -> {
                    eventViewModel.registrationState.postValue(EventViewModel.RegistrationState.Success)
                    // Only this branch adds userId to blockedUserIds and emits the Block chat action
                    // for textMessageModel.
                    eventViewModel.blockedUserIds.addIfAbsentNotNull(userId)
                    eventViewModel.chatActions.postValue(
                        EventViewModel.ChatAction.Block(
                            textMessageModel
                        )
                    )
                }
                // This code gets its own exception type, BlockUserSaveFailedException, while every
                // unlisted code falls to the generic branch below.
                10117002 -> {
                    val error = ErrorResponse.fromThrowable(
                        NbaApplication.appContext,
                        BlockUserSaveFailedException(baseResponse)
                    )
                    eventViewModel.registrationState.postValue(
                        EventViewModel.RegistrationState.Error(
                            error,
                            RetryOnUnblockAction(
                                eventViewModel,
                                textMessageModel
                            )
                        )
                    )
                }
                else -> {
                    val error = ErrorResponse.fromThrowable(
                        NbaApplication.appContext,
                        ApiErrorException(baseResponse)
                    )
                    eventViewModel.registrationState.postValue(
                        EventViewModel.RegistrationState.Error(
                            error,
                            RetryOnBlockAction(
                                eventViewModel,
                                textMessageModel
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown by the refresh or the request land here. An ApiErrorException is
            // first passed through mapToSpecific, and the original exception is used when that
            // yields null or when the exception is of another type.
            val error = ErrorResponse.fromThrowable(
                NbaApplication.appContext,
                (e as? ApiErrorException)?.mapToSpecific() ?: e
            )
            eventViewModel.registrationState.postValue(
                EventViewModel.RegistrationState.Error(
                    error, RetryOnErrorAction(
                        eventViewModel, textMessageModel
                    )
                )
            )
        }
    }
}
