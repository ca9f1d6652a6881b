/*
 * Opens the VOD source list screen for a selected playback's game model. The fragment starts it
 * with an intent built from the context passed in at construction.
 */
package jp.co.valvilio.nba.screen.game

import android.content.Context
import jp.co.valvilio.nba.screen.download.VodSourceListActivity

class VodSourceListLauncher(
    private val fragment: GameDetailFragment,
    private val context: Context
) : (GameViewModel.PlaybackData) -> Unit {
    override fun invoke(playbackData: GameViewModel.PlaybackData) {
        openVodSourceList(playbackData)
    }

    fun openVodSourceList(playbackData: GameViewModel.PlaybackData) {
        // The intent uses the stored context rather than the fragment's current one, and ignores
        // every other playback field.
        fragment.startActivity(
            VodSourceListActivity.createIntent(
                context,
                playbackData.gameModel
            )
        )
    }
}
