/*
 * Hosts the subscription-plan screen. It inflates its layout with data binding, makes the castIcon
 * view close the activity, puts the plan fragment into fragment_container, and sets up the media
 * route button for casting. The binding reference lives from onCreate until onDestroy.
 */
package jp.co.valvilio.nba.screen.menu.subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import app.binding.replaceTopFragment
import app.databinding.CastAppBarBinding
import cast.player.CastHelper
import jp.co.valvilio.nba.R

class SubscriptionPlanConfirmationActivity : BaseActivity() {

    private var _binding: CastAppBarBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription_plan_confirmation)

        // Clicking the view named castIcon finishes the activity; it does not start a cast
        // session.
        binding.castIcon.setOnClickListener(::onCloseClicked)

        // Finds the container by resource id here, not through the binding.
        replaceTopFragment(
            R.id.fragment_container,
            SubscriptionPlanFragment.newInstance()
        )

        val castMediaRouteButton = binding.mediaRouteButton
        CastHelper.setUpCastButton(applicationContext, castMediaRouteButton)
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
            Intent(context, SubscriptionPlanConfirmationActivity::class.java)
    }
}
