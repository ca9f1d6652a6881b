/*
 * Shows a paged list of single-game tickets, made of header rows and ticket rows, inside a
 * swipe-to-refresh layout. The fragment inflates a data-binding layout and obtains a
 * SingleGameTicketViewModel. It pipes the view model's pagingData into the inner PagingDataAdapter
 * and collects the adapter's load states. Those states either update the view model's loadingState
 * or become ErrorMessage events for the hosting BaseActivity. The binding exists only between
 * onCreateView and onDestroyView, so requireBinding must only be called inside that window.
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
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResponse
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.setSafeClickListener
import app.databinding.SingleGamePriceBinding
import app.databinding.SingleGamePurchaseBinding3
import app.databinding.SingleGameListBinding
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AvailableTicketFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that span requireBinding throws.
     */
    private var binding: SingleGameListBinding? = null

    override fun onResumeChecked() {
        super.onResumeChecked()
        // Records a screen view each time the base class's resume check passes.
        Analytics.trackScreen(ScreenName.AccountSingleGameTicketListAvailable)
    }

    /**
     * Stores the binding before returning its root, so onViewCreated can read it through
     * requireBinding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DataBindingUtil.inflate<SingleGameListBinding>(layoutInflater, 2131558527, null, false).let {
        binding = it
        it.root
    }

    override fun onDestroyView() {
        // The adapter is an inner class and holds the fragment, so it is detached from the
        // RecyclerView before the view goes away.
        requireBinding().recyclerView.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = super.onViewCreated(
        view, savedInstanceState
    ).also {
        val binding = requireBinding()

        // Scoped to this fragment, so the same view model instance is returned across view
        // recreations.
        val viewModel = ViewModelProvider(
            this, SingleGameTicketViewModel.ViewModelFactory()
        )[SingleGameTicketViewModel::class.java]

        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // This is the view model set just above; the block runs only while the binding reports it
        // non-null.
        binding.viewModel?.let { vm ->
            val pagingAdapter = binding.recyclerView.adapter

            // A freshly inflated RecyclerView has no adapter, so each new view gets a new adapter
            // with its own pagingData observer.
            if (pagingAdapter == null) {
                binding.recyclerView.apply {
                    setItemViewCacheSize(20)
                    layoutManager = RecyclerLayoutManager(this@AvailableTicketFragment.requireContext())
                    adapter = AvailableTicketAdapter().also {
                        // Observing with viewLifecycleOwner removes the observer when the view is
                        // destroyed, and submitData is tied to the same lifecycle.
                        vm.pagingData.observe(viewLifecycleOwner) { item ->
                            it.submitData(viewLifecycleOwner.lifecycle, item)
                        }
                    }
                }
            }

            // Runs in the view's lifecycle scope, so collection stops with the view; collectLatest
            // drops unfinished handling when a newer state arrives.
            viewLifecycleOwner.lifecycleScope.launch {
                (requireBinding().recyclerView.adapter as? AvailableTicketAdapter)
                    ?.loadStateFlow?.collectLatest {
                        // A refresh maps NotLoading to None and Loading to LoadingNonCancelable. A
                        // refresh Error turns the throwable into an ErrorResponse and sends it to
                        // the activity's event handler, leaving loadingState unchanged.
                        when (it.refresh) {
                            is LoadState.NotLoading -> {
                                vm.loadingState.postValue(SingleGameTicketViewModel.TicketLoadingState.None)
                            }
                            is LoadState.Loading -> {
                                vm.loadingState.postValue(SingleGameTicketViewModel.TicketLoadingState.LoadingNonCancelable)
                            }
                            is LoadState.Error -> {
                                (activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                                    BaseActivity.UiEvent.ErrorMessage(
                                        ErrorResponse.fromThrowable(
                                            NbaApplication.appContext,
                                            (it.refresh as LoadState.Error).error
                                        )
                                    )
                                )
                            }
                        }
                        // Append is handled after refresh, so its postValue is the one that takes
                        // effect when both post.
                        when (it.append) {
                            is LoadState.NotLoading -> {
                                // Example: refresh is Loading and append is NotLoading. Without
                                // this check, None would overwrite the LoadingNonCancelable just
                                // posted.
                                if (it.refresh !is LoadState.Loading) {
                                    vm.loadingState.postValue(SingleGameTicketViewModel.TicketLoadingState.None)
                                }
                            }
                            is LoadState.Loading -> {
                                // Paging more items posts the plain Loading state, which is
                                // distinct from the non-cancelable state used for a full refresh.
                                vm.loadingState.postValue(SingleGameTicketViewModel.TicketLoadingState.Loading)
                            }
                            is LoadState.Error -> {
                                (activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                                    BaseActivity.UiEvent.ErrorMessage(
                                        ErrorResponse.fromThrowable(
                                            NbaApplication.appContext,
                                            (it.append as LoadState.Error).error
                                        )
                                    )
                                )
                            }
                        }
                    }
            }
        }

        // A swipe reloads the whole list through the adapter.
        binding.refreshLayout.setOnRefreshListener {
            refreshList(this)
        }
    }!!

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding(): SingleGameListBinding = binding!!

    companion object {
        fun newInstance(): AvailableTicketFragment = AvailableTicketFragment()

        /**
         * Asks the adapter to reload from the first page, then clears the swipe spinner at once;
         * progress is shown afterwards through loadingState driven by the load-state collector.
         */
        private fun refreshList(fragment: AvailableTicketFragment) {
            (fragment.requireBinding().recyclerView.adapter as? AvailableTicketAdapter)?.refresh()
            fragment.requireBinding().refreshLayout.isRefreshing = false
        }
    }

    /**
     * Declared inner so that view holders can reach the fragment's activity for click events.
     */
    inner class AvailableTicketAdapter : PagingDataAdapter<HistoryItem, AvailableTicketAdapter.TicketViewHolder>(
        object : DiffUtil.ItemCallback<HistoryItem>() {
            /**
             * Two items count as the same item only when they are equal.
             */
            override fun areItemsTheSame(
                oldItem: HistoryItem, newItem: HistoryItem
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: HistoryItem,
                newItem: HistoryItem
            ): Boolean = when {
                oldItem is HistoryItem.Header && newItem is HistoryItem.Header ->
                    oldItem.singleGamesResponse.data.tickets
                        .firstOrNull()?.id == newItem.singleGamesResponse.data.tickets
                        .firstOrNull()?.id
                oldItem is HistoryItem.Ticket && newItem is HistoryItem.Ticket -> {
                    oldItem.ticket.id == newItem.ticket.id
                }
                else -> false
            }
        }
    ) {
        override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
            // holder.itemViewType is the type the holder was created for, which keeps bind
            // consistent with the binding the holder carries.
            holder.bind(holder.itemViewType, getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
            // The header type gets the price binding; every other view type gets the purchase
            // binding.
            return if (viewType == HistoryItem.ItemType.Header.ordinal) {
                TicketViewHolder(
                    DataBindingUtil.inflate<SingleGamePriceBinding>(
                        LayoutInflater.from(
                            parent.context
                        ), 2131558628, parent, false
                    )
                )
            } else TicketViewHolder(
                DataBindingUtil.inflate<SingleGamePurchaseBinding3>(
                    LayoutInflater.from(parent.context), 2131558627, parent, false
                )
            )
        }

        override fun getItemViewType(position: Int): Int {
            // Anything that is not a Header, including a null placeholder, is laid out as a ticket
            // row.
            return when (this@AvailableTicketAdapter.getItem(position)) {
                is HistoryItem.Header -> HistoryItem.ItemType.Header.ordinal
                else -> HistoryItem.ItemType.Ticket.ordinal
            }
        }

        // Each holder is built with exactly one of the two bindings; the other stays null, so the
        // safe calls in bind only touch the one present.
        inner class TicketViewHolder : RecyclerView.ViewHolder {
            private var headerBinding: SingleGamePriceBinding? = null
            private var ticketBinding: SingleGamePurchaseBinding3? = null

            constructor(binding: SingleGamePriceBinding) : super(binding.root) {
                headerBinding = binding
            }

            constructor(binding: SingleGamePurchaseBinding3) : super(binding.root) {
                ticketBinding = binding
            }

            /**
             * Both bindings are cleared first, so a recycled holder never shows its previous item.
             * The data is then cast according to viewType, and a header's name click posts that
             * header's action to the activity's event handler reference.
             */
            fun bind(viewType: Int, data: HistoryItem?) {
                headerBinding?.setItem(null)
                ticketBinding?.setSingleGame(null)
                if (viewType == HistoryItem.ItemType.Header.ordinal) {
                    headerBinding?.setItem(data as HistoryItem.Header)
                    headerBinding?.nameText?.setSafeClickListener {
                        (data as HistoryItem.Header).postAction(
                            (this@AvailableTicketFragment.activity as? BaseActivity)?.getEventHandlerRef()
                        )
                    }
                } else ticketBinding?.setSingleGame(data as HistoryItem.Ticket)
            }
        }
    }
}
