/*
 * Registers the device token on the IO dispatcher, then resumes on the caller's context to decide
 * whether playback may start. A response with the labelled device-limit code posts
 * DeviceLimitReached with maxDeviceNumber and never calls onResult. Any other response, or a
 * thrown error, posts Success and hands playbackData to onResult.
 */
package jp.co.valvilio.nba.screen.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadPlaybackUrlLauncher(
    private val token: String,
    private val viewModel: GameViewModel,
    private val maxDeviceNumber: Int,
    private val onResult: (playbackData: GameViewModel.PlaybackData) -> Unit,
    private val playbackData: GameViewModel.PlaybackData
) {
    suspend fun execute(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            LoadPlaybackUrlCoroutine(token).execute(scope)
        }

        result.first?.let {
            // Device limit reached
            if (it.error.code == 10119002) {
                viewModel.dialogStateLive.postValue(
                    GameViewModel.DialogState.DeviceLimitReached(maxDeviceNumber)
                )
            } else {
                onResult(playbackData)
                viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
            }
        }

        // Only one side of the pair is set, so at most one of these two blocks runs.
        result.second?.let {
            viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
            onResult(playbackData)
        }
    }
}
