/*
 * Hosts the team list screen: it inflates a frame layout whose header acts as the app bar, sets
 * the title and back button, places a TeamFragment in the container, wires the cast button and
 * updates the avatar. The binding exists from onCreate until onDestroy.
 */
package jp.co.valvilio.nba.screen.menu.team

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import app.binding.replaceTopFragment
import app.databinding.AppBarBinding5
import app.databinding.FrameContainerBinding
import cast.player.CastHelper
import jp.co.valvilio.nba.R

class TeamActivity : AppBarActivity() {

    /**
     * Null before onCreate and after onDestroy, so requireBinding throws IllegalStateException
     * outside that span.
     */
    private var binding: FrameContainerBinding? = null
    private val requireBinding: FrameContainerBinding
        get() = checkNotNull(binding)

    override val appBarBinding: AppBarBinding5 get() {
        return requireBinding.headerView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the cast setup below, which reads the header through requireBinding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_team)
        setToolbarTitle(getString(R.string.menu_team))
        showBackButton(null)

        replaceTopFragment(R.id.nba_container, TeamFragment.create())
        CastHelper.setUpCastButton(
            applicationContext,
            requireBinding.headerView.castButton
        )

        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }

    companion object TeamActivityLauncher {
        fun createIntent(context: Context) = Intent(context, TeamActivity::class.java)
    }
}
