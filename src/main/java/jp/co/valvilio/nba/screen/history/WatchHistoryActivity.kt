/*
 * Hosts the viewing-history screen. onCreate sets the layout, toolbar title and back button,
 * places HistoryTabsFragment in the fragment container, wires the header's cast button and updates
 * the avatar. The binding exists only between onCreate and onDestroy, and appBarBinding hands its
 * header to the base class.
 */
package jp.co.valvilio.nba.screen.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import app.binding.replaceTopFragment
import cast.player.CastHelper
import app.databinding.AppBarBinding5
import app.databinding.FrameBinding
import jp.co.valvilio.nba.R

class WatchHistoryActivity : AppBarActivity() {
    private var _binding: FrameBinding? = null
    /**
     * Throws if read before onCreate assigns the binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, WatchHistoryActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_watch_history)

        setToolbarTitle(getString(R.string.viewing_his_title_view_his))
        showBackButton(null)
        replaceTopFragment(R.id.fragment_container, HistoryTabsFragment.newInstance())

        CastHelper.setUpCastButton(applicationContext, binding.header.castButton)

        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Read through the binding getter, so the base class may only use it while the binding is set.
     */
    override val appBarBinding: AppBarBinding5 get() {
        return binding.header
    }
}
