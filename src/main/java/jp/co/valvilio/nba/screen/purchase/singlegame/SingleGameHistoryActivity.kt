/*
 * Hosts the single-game ticket screen. onCreate inflates the layout through data binding, sets up
 * the app bar, puts a new SingleGameTicketFragment in the content container, wires the cast button
 * and refreshes the avatar. The binding exists only between onCreate and onDestroy.
 */
package jp.co.valvilio.nba.screen.purchase.singlegame

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import app.binding.replaceTopFragment
import app.databinding.ActivitySingleGameHistoryBinding
import app.databinding.AppBarBinding5
import cast.player.CastHelper
import jp.co.valvilio.nba.R

class SingleGameHistoryActivity : AppBarActivity() {

    private var _binding: ActivitySingleGameHistoryBinding? = null
    /**
     * Throws if read before onCreate sets _binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    /**
     * Gives AppBarActivity the included app bar, so it is usable only while the binding is set.
     */
    override val appBarBinding: AppBarBinding5 get() = binding.commonAppbar

    /**
     * Back arrow (through the back dispatcher, so registered callbacks run first), no other
     * toolbar actions, the tickets title.
     */
    private fun setupToolbar() {
        showBackButton(null)
        hideActions()
        setToolbarTitle(R.string.tickets_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_single_game_history)
        // Lets LiveData bound in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this
        setupToolbar()
        replaceTopFragment(R.id.content_fragment_container, SingleGameTicketFragment.newInstance())
        CastHelper.setUpCastButton(applicationContext, binding.commonAppbar.castButton)
        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object Launcher {
        fun createIntent(context: Context): Intent =
            Intent(context, SingleGameHistoryActivity::class.java)
    }
}
