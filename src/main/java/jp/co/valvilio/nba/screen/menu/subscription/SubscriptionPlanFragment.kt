/*
 * Displays the user's current plan and leads on to cancellation. When the view is created it binds
 * the view model to the layout, starts a load and observes the state. Only the error state is
 * acted on here: its error event, which can retry, is forwarded to the host activity. The action
 * button opens the cancellation activity, and each checked resume reports a screen view to
 * analytics.
 */
package jp.co.valvilio.nba.screen.menu.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.setSafeClickListener
import app.databinding.SubscriptionItemBinding

class SubscriptionPlanFragment : BaseFragment() {

    private var _binding: SubscriptionItemBinding? = null
    private val binding get() = _binding!!

    /**
     * Created on first use and scoped to this fragment's own view model store, so it is kept
     * across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            SubscriptionPlanViewModel.SubscriptionPlanViewModelFactory()
        )[SubscriptionPlanViewModel::class.java]
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.AccountSubscriptionPlan)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SubscriptionItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting a lifecycle owner lets the layout's binding expressions follow the view model's
        // LiveData.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // The load starts before the observer is added. Because state is LiveData, the observer
        // still receives the latest posted value. A new load starts each time the view is created.
        viewModel.loadSubscription()
        viewModel.state.observe(viewLifecycleOwner) {
            (it as? SubscriptionPlanViewModel.SubscriptionPlanState.SubscriptionPlanError)
                ?.let { state ->
                    (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(state.errorAction)
                }
        }

        // context is null only while the fragment is detached, and in that case the click is
        // ignored.
        binding.actionButton.setSafeClickListener {
            context?.let { context ->
                startActivity(
                    SubscriptionCancellationActivity.createIntent(context)
                )
            }
        }
    }

    companion object {
        fun newInstance(): SubscriptionPlanFragment = SubscriptionPlanFragment()
    }
}
