/*
 * Builds the intent that opens the video detail screen for the held item's id.
 */
package jp.co.valvilio.nba.screen.video

import android.content.Context
import android.content.Intent
import app.model.VodItem

class VideoDetailIntentFactory(private val item: VodItem) : (Context) -> Intent {

    override operator fun invoke(con: Context) = VideoDetailActivity.createIntent(con, item.id)

}
