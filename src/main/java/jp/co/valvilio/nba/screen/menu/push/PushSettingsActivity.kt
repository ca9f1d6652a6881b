/*
 * Hosts the push notification settings screen: it inflates its layout through data binding, places
 * a PushSettingsFragment in the layout's container, and wires the logo to close the screen and the
 * cast button to CastHelper. The binding is set in onCreate and cleared in onDestroy, so it must
 * not be used outside that span.
 */
package jp.co.valvilio.nba.screen.menu.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import cast.player.CastHelper
import app.databinding.ActivityPushSettingsBinding
import app.binding.replaceTopFragment
import jp.co.valvilio.nba.R

class PushSettingsActivity : BaseActivity() {

    private var binding: ActivityPushSettingsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run first, because every later line here dereferences binding with !!.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_settings)

        // Tapping the logo goes through onCloseClicked, which finishes this activity.
        binding!!.logoImage.setOnClickListener {
            onCloseClicked(this, it)
        }

        // The fragment supplies the settings content.
        replaceTopFragment(binding!!.container.id, PushSettingsFragment.create())

        CastHelper.setUpCastButton(applicationContext, binding!!.castButton)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the destroyed activity's views are no longer referenced through this field.
        binding = null
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, PushSettingsActivity::class.java)
        }

        private fun onCloseClicked(activity: PushSettingsActivity, view: View) {
            activity.finish()
        }
    }
}
