/*
 * Hosts the registered-device list screen: onCreate inflates a data-bound frame, sets the toolbar
 * title and back button, places the list fragment as the top fragment of the frame container,
 * wires the cast button and updates the avatar. The binding exists only between onCreate and
 * onDestroy, so neither frameBinding nor appBarBinding may be read outside that window.
 */
package jp.co.valvilio.nba.screen.devicereg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import cast.player.CastHelper
import app.databinding.AbstractFrameBinding
import app.databinding.AppBarBinding5
import jp.co.valvilio.nba.R
import app.binding.getStringFromResource
import app.binding.replaceTopFragment

class DeviceRegistrationListActivity : AppBarActivity() {

    private var _binding: AbstractFrameBinding? = null

    /**
     * Throws if read before onCreate sets the backing field or after onDestroy clears it.
     */
    private val frameBinding: AbstractFrameBinding
        get() = _binding!!

    override val appBarBinding: AppBarBinding5
        get() = frameBinding.statsInclude

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, 2131558433)
        setToolbarTitle(2131952053.getStringFromResource())
        showBackButton(null)
        replaceTopFragment(frameBinding.frameContainer.id, DeviceRegistrationListFragment.create())
        CastHelper.setUpCastButton(applicationContext, appBarBinding.castButton)
        updateAvatar()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, DeviceRegistrationListActivity::class.java)
        }
    }
}
