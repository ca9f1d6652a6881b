/*
 * Builds the intent that opens the game detail screen for the held item's id, from whatever
 * context is passed in.
 */
package jp.co.valvilio.nba.screen.video

import android.content.Context
import android.content.Intent
import app.model.VodItem
import jp.co.valvilio.nba.screen.game.GameDetailActivity

class GameDetailIntentFactory(private val item: VodItem) : (Context) -> Intent {

    override operator fun invoke(con: Context) = GameDetailActivity.createIntent(con, item.id)
}
