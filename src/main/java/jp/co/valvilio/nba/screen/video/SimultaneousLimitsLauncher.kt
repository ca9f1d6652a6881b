package jp.co.valvilio.nba.screen.video

import C6.e0_2
import app.model.VideoResponse2
import kotlinx.coroutines.withContext

class SimultaneousLimitsLauncher(
    private val videoData: VideoResponse2.VideoData,
    private val pageIndex: Int,
    private val isEnabled: Boolean,
    private val owner: VideoViewModel
) {

    suspend fun run() {
        withContext(e0_2.b()) {
            val coroutine = LoginCheckCoroutine(videoData, pageIndex, isEnabled, owner)
            coroutine.run()
        }
    }
}
