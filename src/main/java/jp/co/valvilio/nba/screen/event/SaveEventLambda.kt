package jp.co.valvilio.nba.screen.event

import api.ErrorResponse
import app.api.UserApi
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.ReportUserSaveFailedException
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports a chat message of the event's live chat (EventViewModel.reportChatMessage). Only 10000000
 * is success; 10118001, any other code and any exception post an Error whose retry unblocks the
 * message's user, as the game page's report does.
 */
internal class SaveEventLambda(
    private val userId: Int,
    private val textMessageModel: TextMessageModel,
    private val viewModel: EventViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        try {
            LoginHelper.refreshSessionIfNeeded()
            val response = UserApi().reportMessage(
                reportedUserId = userId,
                sendBirdChannelId = textMessageModel.channelId,
                sendBirdMessageId = textMessageModel.messageId,
                sendBirdMessage = textMessageModel.message
            )
            when (response.error.code) {
                10000000 -> {
                    // Success first, then the Report chat action, so observers see the result first.
                    viewModel.registrationState.postValue(EventViewModel.RegistrationState.Success)
                    viewModel.chatActions.postValue(EventViewModel.ChatAction.Report(textMessageModel))
                }
                10118001 -> postError(ReportUserSaveFailedException(response))
                else -> postError(ApiErrorException(response))
            }
        } catch (e: Exception) {
            postError(if (e is ApiErrorException) e.mapToSpecific() ?: e else e)
        }
    }

    private fun postError(e: Exception) {
        viewModel.registrationState.postValue(
            EventViewModel.RegistrationState.Error(
                ErrorResponse.fromThrowable(NbaApplication.appContext, e),
                { viewModel.unblockChatUser(textMessageModel) }
            )
        )
    }
}
