/*
 * Runs two chat-event API calls on the IO dispatcher and reports their outcomes through
 * registrationState. Reporting a message first refreshes the session and then calls reportMessage.
 * Its status code becomes Success, or an Error whose callback unblocks the chat user. Success also
 * posts a Reported chat state. The simultaneous-viewing check calls launchEvent. Only when the
 * response status equals the ApiErrorCode._601 code does it post a limits error and stop the
 * checker held in checker.
 */
package jp.co.valvilio.nba.screen.event

import androidx.lifecycle.viewModelScope
import app.api.UserApi
import app.nba.model.ApiErrorCode
import api.ErrorResponse
import app.binding.toInt
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.ReportUserSaveFailedException
import jp.co.valvilio.nba.exception.SimultaneousViewingLimitsException
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.EventResponse
import app.model.SimpleResponse
import app.favorite.AppPreferences

class EventViewModel : BaseViewModel() {

    /**
     * Error carries the converted ErrorResponse plus optional callbacks, and the report flow sets
     * only callback.
     */
    sealed class RegistrationState {
        object Success : RegistrationState()
        // エラー
        data class Error(val error: ErrorResponse, val callback: (() -> Unit)? = null, val apiCallback: (() -> Unit)? = null) :
            RegistrationState()
    }


    /**
     * サービス監視の状態を停止します
     */
    private fun resetViewingState() {
        // Stopping before clearing keeps the checker from running on after its reference is
        // dropped, and the ?. call does nothing when checker is null.
        checker?.stop()
        checker = null
    }

    /**
     * チャットのメッセージを通報し、結果を通知します。
     */
    open fun saveEventCoroutine(eventId: Int, message: TextMessageModel) {
        // The inner try catches every Exception, so report failures normally end as a
        // RegistrationState.Error rather than reaching errorHandler.
        viewModelScope.launch(errorHandler) {
            // The network work runs on this background dispatcher, so results are delivered with
            // postValue instead of a direct assignment.
            withContext(Dispatchers.IO) {
                try {
                    // The refresh runs before the client is built so the report uses a current
                    // session, and a refresh failure lands in the catch below.
                    LoginHelper.refreshSessionIfNeeded()
                    val apiClient = UserApi()
                    val response = apiClient.reportMessage(
                        eventId,
                        message.message,
                        message.userId,
                        message.channelId
                    )

                    // Only the exact status 10000000 counts as success. For example, 10118001
                    // becomes a ReportUserSaveFailedException error, and any other code becomes an
                    // ApiErrorException error.
                    when(response.error.statusCode) {
                        10000000 -> {
                            // On success both states are posted, registrationState first and
                            // chatState second.
                            registrationState.postValue(RegistrationState.Success)
                            chatState.postValue(ChatState.Reported(message))
                        }
                        // Like the generic branch, this sets callback to unblockChatUser(message),
                        // and only the exception type passed to ErrorResponse.create differs.
                        10118001 ->   // ユーザー保存できなかった場合
                            registrationState.postValue(RegistrationState.Error(error = ErrorResponse.create(NbaApplication.appContext, ReportUserSaveFailedException(response)), callback = {unblockChatUser(message)}))
                        else ->                // API失敗した場合
                            registrationState.postValue(
                                RegistrationState.Error(
                                    error = ErrorResponse.create(
                                        NbaApplication.appContext,
                                        e = ApiErrorException(response)
                                    ),
                                    callback = { unblockChatUser(message) }))

                    }
                } catch (e: Exception) {
                    // APIの実行結果の例外を特定した場合だけ処理を実行
                    val error = if (e is ApiErrorException) e.mapToSpecific() ?: e else e

                    // API失敗した場合も含めて例外を送出させる
                    registrationState.postValue(
                            RegistrationState.Error(
                                    error = ErrorResponse.create(NbaApplication.appContext, error),
                                    callback = { unblockChatUser(message) })
                    )
                }
            }
        }
    }


    /**
     * 同時視聴監視
     */
    private var checker: SimultaneouslyViewingChecker? = null

    /**
     * 同時視聴の状態を確認します
     */
    fun checkSimultaneouslyViewing(event: EventResponse.EventData, delayTime: Int?, isSimultaneousViewing: Boolean) {
        // This follows the same errorHandler and IO pattern as the report flow. Here, though,
        // runCatching captures any exception from the refresh, the launchEvent call or the
        // SimpleResponse cast, so nothing is posted in those cases.
        viewModelScope.launch(errorHandler) {
            withContext(Dispatchers.IO) {
                // The runCatching result is discarded, so a response with any other status posts
                // nothing and leaves checker untouched.
                runCatching {
                    // 登録済みで、セッションの有効期限が切れている場合　トークンの更新をします。
                    LoginHelper.refreshSessionIfNeeded()
                    (UserApi().launchEvent(
                        eventId = event.eventId,
                        delayTime = delayTime,
                        simultaneousView = isSimultaneousViewing.toInt(),
                        deviceUniqueKey = AppPreferences(NbaApplication.appContext).deviceUniqueKey
                    ) as SimpleResponse).takeIf { it.status == ApiErrorCode._601.statusCode }?.also {
                        // 同時視聴の上限に達した場合はエラーを通知する
                        registrationState.postValue(
                                RegistrationState.Error(
                                        error = ErrorResponse.create(
                                                NbaApplication.appContext,
                                                SimultaneousViewingLimitsException(it)
                                        )
                                )
                        )

                        // The checker is reset only after the limit error has been posted, so
                        // observers receive the error even though monitoring stops here.
                        resetViewingState()

                    }

                }
            }
        }
    }

}
