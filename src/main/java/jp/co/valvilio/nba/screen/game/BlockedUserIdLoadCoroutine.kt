/*
 * Refreshes the session, fetches the blocked user ids and, on response code 10117004, on any other
 * unlisted code, or on a thrown exception, posts an ErrorState built from an ErrorResponse and two
 * actions that take the view model. Each of those three paths uses its own pair of action classes.
 * On code 10000000 the ids are added to blockedUserIds and no dialog state is posted.
 */
package jp.co.valvilio.nba.screen.game

import app.api.UserApi
import app.binding.appendAllIfNotNull
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.exception.BlockUserIdLoadFailedException
import jp.co.valvilio.nba.util.LoginHelper
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the ids of the users the signed-in user blocked into the view model and reports any failure through
 * dialogStateLive.
 */
class BlockedUserIdLoadCoroutine(private val viewModel: GameViewModel) {

    suspend fun run() {
        try {
            // Runs before the fetch, so an exception thrown here also ends in the generic catch
            // below.
            LoginHelper.refreshSessionIfNeeded()
            val response = UserApi().fetchBlockedUserIds()
            when (response.error.code) {
                10117004 -> {
                    val errorResponse = ErrorResponse.fromThrowable(
                        NbaApplication.appContext,
                        BlockUserIdLoadFailedException(response)
                    )
                    viewModel.dialogStateLive.postValue(
                        GameViewModel.DialogState.ErrorState(
                            errorResponse,
                            RefreshAction(viewModel),
                            ClearListAction(viewModel)
                        )
                    )
                }

                10000000 -> {
                    viewModel.blockedUserIds.appendAllIfNotNull(response.data.idList)
                }

                else -> {
                    // Codes other than the two listed wrap the whole response in ApiErrorException
                    // to build the dialog's error.
                    val errorResponse =
                        ErrorResponse.fromThrowable(NbaApplication.appContext, ApiErrorException(response))
                    viewModel.dialogStateLive.postValue(
                        GameViewModel.DialogState.ErrorState(
                            errorResponse,
                            RefreshRetryAction(viewModel),
                            ClearListRetryAction(viewModel)
                        )
                    )
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation of the calling coroutine propagates instead of showing a
            // dialog; this catch must stay above the Exception catch, which would otherwise take
            // it.
            throw e
        } catch (e: Exception) {
            // Thrown exceptions, including network or session failures, are converted directly.
            val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
            viewModel.dialogStateLive.postValue(
                GameViewModel.DialogState.ErrorState(
                    errorResponse,
                    RefreshRetryAction2(viewModel),
                    ClearListRetryAction2(viewModel)
                )
            )
        }
    }
}
