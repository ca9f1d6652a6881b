/*
 * Shows the cancellation content inside the cancellation activity. It inflates a card layout,
 * reports a screen view to analytics on each checked resume, and turns the action button into a
 * request to open an in-app browser. That request is not handled here; it is handed to the host
 * activity's event handler.
 */
package jp.co.valvilio.nba.screen.menu.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.getStringFromResource
import app.binding.setSafeClickListener
import app.databinding.CardActionBinding2 as FragmentSubscriptionCancellationBinding
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.autoCleared

class SubscriptionCancellationFragment : BaseFragment() {

    /**
     * Held through autoCleared, so it is set in onCreateView and must not be read before then.
     */
    private var binding: FragmentSubscriptionCancellationBinding by autoCleared()

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.CancellationOfContractedPlan)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSubscriptionCancellationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast to BaseActivity throws if the fragment is hosted by another kind of activity.
        // If the handler reference is empty, the click does nothing. The browser page title comes
        // from a string resource.
        binding.actionButton.setSafeClickListener {
            (activity as BaseActivity).eventHandlerRef.get()?.invoke(
                BaseActivity.UiEvent.InternalBrowser(
                    "https://help.example/form/ask",
                    getStringFromResource(R.string.menu_cancel_your_subscription)
                )
            )
        }
    }

    companion object {
        internal fun newInstance() = SubscriptionCancellationFragment()
    }
}
