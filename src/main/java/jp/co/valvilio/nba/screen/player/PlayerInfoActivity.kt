/*
 * Hosts a single PlayerInfoFragment for the player id carried in the launching intent.
 * createIntent stores the id under ARGS_ID, and onCreate reads it back. When the intent has no
 * extras, an error dialog is shown instead, and its callback closes the activity.
 */
package jp.co.valvilio.nba.screen.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.binding.replaceTopFragment
import app.dialog.AlertDialogFragment
import jp.co.valvilio.nba.R

class PlayerInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment)

        intent.extras?.let { args ->
            val playerId = args.getInt(ARGS_ID, 0)
            replaceTopFragment(R.id.fragment, PlayerInfoFragment.newInstance(playerId))
        } ?: AlertDialogFragment.showWithResId(supportFragmentManager, R.string.common_error_message) {
            finish()
        }
    }

    companion object {
        private const val ARGS_ID = "args_id"

        fun createIntent(context: Context, playerId: Int): Intent =
            Intent(context, PlayerInfoActivity::class.java).apply {
                putExtra(ARGS_ID, playerId)
            }
    }
}
