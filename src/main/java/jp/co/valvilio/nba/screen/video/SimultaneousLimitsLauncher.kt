/*
 * Runs LoginCheckCoroutine's launch check on the IO dispatcher. The caller is suspended until the
 * check, and any error event it posts, has finished.
 */
package jp.co.valvilio.nba.screen.video

import kotlinx.coroutines.Dispatchers
import app.model.VideoResponse2
import kotlinx.coroutines.withContext

class SimultaneousLimitsLauncher(
    private val videoData: VideoResponse2.VideoData,
    private val pageIndex: Int,
    private val isEnabled: Boolean,
    private val owner: VideoViewModel
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            val coroutine = LoginCheckCoroutine(videoData, pageIndex, isEnabled, owner)
            coroutine.run()
        }
    }
}
