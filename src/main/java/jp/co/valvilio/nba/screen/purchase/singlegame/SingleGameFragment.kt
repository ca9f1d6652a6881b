/*
 * Shows the paged ticket card list with pull-to-refresh. onCreateView inflates the binding.
 * onViewCreated then gets the view model from its factory and installs a TicketAdapter. It
 * observes the paging data through PagingDataSubmitter and collects the adapter's load states with
 * LoadStateCollector, which posts the view model's loading state. The swipe listener asks the
 * adapter to reload. onDestroyView detaches the adapter before releasing the binding, so every
 * binding access must fall between those two callbacks.
 */
package jp.co.valvilio.nba.screen.purchase.singlegame

import app.analytics.Analytics
import app.analytics.ScreenName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.databinding.SingleGameBinding
import app.databinding.RoundedCardBinding
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.card.CardModel

class SingleGameFragment : BaseFragment() {

    private var _binding: SingleGameBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has nulled the backing field.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(): SingleGameFragment {
            return SingleGameFragment()
        }
    }

    /**
     * Refreshes ticket list
     */
    private fun refreshTickets() {
        (binding.itemList.adapter as? TicketAdapter)?.refresh()
        // The swipe spinner is hidden at once instead of when the reload ends; refresh progress
        // still reaches loadingState through the load state collector.
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Ticket list adapter
     */
    inner class TicketAdapter : BindingPagingAdapter<RoundedCardBinding, CardModel>(
        object : DiffUtil.ItemCallback<CardModel>() {
            override fun areItemsTheSame(oldItem: CardModel, newItem: CardModel): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: CardModel, newItem: CardModel): Boolean {
                return oldItem.card.id == newItem.card.id
            }
        }
    ) {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): RoundedCardBinding {
            return RoundedCardBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: RoundedCardBinding, item: CardModel?, position: Int) {
            binding.setViewModel(getItem(position))
        }
    }

    /**
     * Inflates the layout binding
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached, because the fragment returns the root and
        // the framework adds it to the container.
        _binding = DataBindingUtil.inflate(layoutInflater, 2131558577, null, false)
        return binding.root
    }

    /**
     * Cleanup for [binding] and [adapter]
     */
    override fun onDestroyView() {
        // Done while the binding is still set, because the accessor throws once the backing field
        // is nulled below.
        binding.itemList.adapter = null
        super.onDestroyView()
        _binding = null
    }

    /**
     * Initializes view model, adapters, and listeners
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View model
        binding.setViewModel(ViewModelProvider(
            this,
            SingleGameViewModel.ViewModelFactory()
        ).get(SingleGameViewModel::class.java))

        // Lifecycle owner
        binding.lifecycleOwner = viewLifecycleOwner

        // Set up view model
        binding.viewModel?.let { vm ->
            // Ticket adapter
            if (binding.itemList.adapter == null) {
                // Keeps up to 20 off-screen item views cached before they go to the recycled view
                // pool.
                binding.itemList.setItemViewCacheSize(20)
                binding.itemList.layoutManager = RecyclerLayoutManager(requireContext())
                // The adapter must be on the list before the load state coroutine below runs,
                // because that coroutine reads it back from the list; the observer is bound to the
                // view lifecycle, so it is removed with the view.
                binding.itemList.adapter =
                    TicketAdapter().also { adapter ->
                        vm.pagingData.observe(
                            viewLifecycleOwner,
                            PagingDataSubmitter(adapter, this@SingleGameFragment)
                        )
                    }
            }

            // Track list load states
            viewLifecycleOwner.lifecycleScope.launch {
                (binding.itemList.adapter as? TicketAdapter)?.loadStateFlow?.collectLatest(
                    LoadStateCollector(vm, this@SingleGameFragment)
                )
            }
        }

        // Swipe refresh container
        binding.refreshLayout.setOnRefreshListener {
            refreshTickets()
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()

        // Reported on every onResumeChecked call, so coming back to this screen counts again.
        Analytics.trackScreen(ScreenName.AccountSingleGameTicketListHistory)
    }
}
