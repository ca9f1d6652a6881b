/*
 * Builds the video detail activity intent for a given context, keyed only by the VOD item's id
 * captured at construction.
 */
package jp.co.valvilio.nba.screen.game

import android.content.Context
import android.content.Intent
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import app.model.VodItem

class VideoDetailIntentCopy(
    private val item: VodItem
) : (Context) -> Intent {
    override fun invoke(con: Context): Intent {
        return VideoDetailActivity.createIntent(con, item.id)
    }
}
