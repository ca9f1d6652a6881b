/*
 * Hosts TeamInfoFragment in a common container layout and passes it the team id that createIntent
 * stores in the launching intent.
 */
package jp.co.valvilio.nba.screen.team

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.binding.replaceTopFragment
import jp.co.valvilio.nba.R

class TeamInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_common)
        // If the extra is missing, the team id is 0. The fragment is replaced on every onCreate,
        // including after the activity is recreated.
        replaceTopFragment(R.id.fragment_container, TeamInfoFragment.newInstance(intent.getIntExtra(BUNDLE_KEY_TEAM_ID, 0)))
    }

    companion object {
        private const val BUNDLE_KEY_TEAM_ID = "BUNDLE_KEY_TEAM_ID"

        fun createIntent(context: Context, teamId: Int) = Intent(context, TeamInfoActivity::class.java).apply{
            putExtra(BUNDLE_KEY_TEAM_ID, teamId)
        }
    }
}
