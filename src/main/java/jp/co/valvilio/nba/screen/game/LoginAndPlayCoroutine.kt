/*
 * Suspending block that refreshes the session if needed and fetches a DRM license for the source's
 * id. It then posts Success, stores the license data paired with the source as amsData, and stamps
 * lastUpdated. On any exception it posts an ErrorState whose retry calls postChangeContent with
 * the same game info, source, autoPlay flag and callback, the only place those three are used.
 */
package jp.co.valvilio.nba.screen.game

import api.ErrorResponse
import app.nba.model.GameInfoModel
import app.nba.model.GameSource
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import app.api.DrmApi
import java.util.Date

class LoginAndPlayCoroutine(
    private val source: GameSource,
    private val viewModel: GameViewModel,
    private val gameInfo: GameInfoModel,
    private val autoPlay: Boolean,
    private val callback: (GameViewModel.AmsData) -> Unit,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            LoginHelper.refreshSessionIfNeeded()
            val response = DrmApi().fetchLicense(DrmApi.ContentType.Game, source.sourceId)
            // Success is posted before amsData and lastUpdated are assigned.
            viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
            viewModel.amsData = GameViewModel.AmsData(response.data, source)
            viewModel.lastUpdated = Date()
        } catch (e: Exception) {
            val error = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
            viewModel.dialogStateLive.postValue(
                GameViewModel.DialogState.ErrorState(
                    error,
                    { viewModel.postChangeContent(gameInfo, source, autoPlay, callback) }
                )
            )
        }
    }
}
