/*
 * Shows a paged list of action items, each bound to a button inside a card, and passes errors to
 * the hosting activity. onViewCreated binds the view model, builds the adapter for each new view
 * and feeds it the view model's paging data. Clicking an item's button performs its action and
 * refreshes the list when it completes. An Error ui state is handed to the activity's event
 * handler, but only if the activity is a BaseActivity and the handler reference still holds a
 * value.
 */
package jp.co.valvilio.nba.screen.devicereg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.databinding.ActionButtonsBinding
import app.databinding.CardListBinding2
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import actions.ActionState
import app.binding.setSafeClickListener

class DeviceRegistrationListFragment : BaseFragment() {

    private var _binding: CardListBinding2? = null

    private val binding: CardListBinding2
        get() = _binding!!

    /**
     * Created on first access and scoped to this fragment, so it outlives view recreation while
     * the binding does not.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, DeviceRegViewModel.Factory()).get(DeviceRegViewModel::class.java)
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.RegisteredDeviceList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CardListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the adapter before the binding is dropped stops the old RecyclerView from
        // holding on to the adapter.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@DeviceRegistrationListFragment.viewModel)
            cardView.updateHeightLimit(activity, true)

            // A freshly inflated view has no adapter, so this block runs once for each new view.
            if (recyclerView.adapter == null) {
                recyclerView.setItemViewCacheSize(20)
                recyclerView.layoutManager = RecyclerLayoutManager(requireContext())
                val adapter = DeviceListAdapter()
                // Observed with the view lifecycle, so submissions stop once the view is
                // destroyed.
                this@DeviceRegistrationListFragment.viewModel.pagingData.observe(viewLifecycleOwner) { pagingData ->
                    adapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
                }
                recyclerView.adapter = adapter
            }
        }

        viewModel.uiState.observe(viewLifecycleOwner) {
            if (it is DeviceRegViewModel.UiState.Error) {
                (activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(it.errorAction)
            }
        }
    }

    internal inner class DeviceListAdapter : BindingPagingAdapter<ActionButtonsBinding, ActionState>(
        object : DiffUtil.ItemCallback<ActionState>() {
            /**
             * Items are matched by equality and their contents compared by the current value of
             * their data.
             */
            override fun areItemsTheSame(oldItem: ActionState, newItem: ActionState) = oldItem == newItem
            override fun areContentsTheSame(oldItem: ActionState, newItem: ActionState) =
                oldItem.data.value == newItem.data.value
        }
    ) {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ActionButtonsBinding {
            return ActionButtonsBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: ActionButtonsBinding, item: ActionState?, position: Int) {
            binding.setActionState(item)
            // Refresh the list once the action has completed
            binding.actionButton.setSafeClickListener { item?.perform({ refresh() }, {}) }
        }
    }

    companion object {

        fun create(): DeviceRegistrationListFragment {
            return DeviceRegistrationListFragment()
        }
    }
}
