/*
 * Creates the video detail intent from any context passed in, using only the stored VOD item's id.
 */
package jp.co.valvilio.nba.screen.game

import android.content.Context
import android.content.Intent
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import app.model.VodItem

class VideoDetailIntentLambda(
    private val item: VodItem
) : (Context) -> Intent {
    override fun invoke(con: Context): Intent {
        return VideoDetailActivity.createIntent(con, item.id)
    }
}
