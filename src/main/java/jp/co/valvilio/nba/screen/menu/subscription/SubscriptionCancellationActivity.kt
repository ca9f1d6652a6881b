/*
 * Hosts the subscription-cancellation screen. onCreate inflates the layout through data binding,
 * makes the close icon finish the activity, sets up the cast button, and places the cancellation
 * fragment in the container. The binding is held only from onCreate until onDestroy.
 */
package jp.co.valvilio.nba.screen.menu.subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import app.binding.replaceTopFragment
import app.databinding.ActivityBaseBinding
import cast.player.CastHelper
import jp.co.valvilio.nba.R

class SubscriptionCancellationActivity : BaseActivity() {

    private var _binding: ActivityBaseBinding? = null
    /**
     * Non-null accessor that throws if it is read after onDestroy has cleared the backing field.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription_cancellation)

        binding.iconView.setOnClickListener(::onCloseClicked)

        CastHelper.setUpCastButton(applicationContext, binding.castButton)

        // Targets the container view through its id taken from the binding.
        replaceTopFragment(
            binding.container.id,
            SubscriptionCancellationFragment.newInstance()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, SubscriptionCancellationActivity::class.java)
    }
}
