/*
 * Shows a list of games and events for one date, backed by a CalendarViewModel built from that
 * date and the parent fragment's ScheduleViewModel. newInstance stores the date in the arguments,
 * and the lazy view model reads it there. onViewCreated seeds the adapter with a placeholder item,
 * attaches observers that replace or redraw the rows, and only then calls load. The fragment must
 * sit inside a parent fragment; when that parent is a GameFragment, onResume registers this child
 * with it, and the send button launches the calendar screen through the parent's result launcher.
 */
package app.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.getDayOfMonth
import app.binding.getMonthNumber
import app.binding.setClickListenerOnce
import app.binding.setSafeClickListener
import app.binding.getYear2
import app.databinding.ButtonListBinding2
import app.databinding.CheckableItemBinding2
import app.databinding.IntegerValueBinding
import app.databinding.ItemDetailBinding
import app.view.binding.SpaceItemDecoration
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.calendar.CalendarActivity
import jp.co.valvilio.nba.screen.top.TopViewModel
import java.util.Calendar

class GameChildFragment : BaseFragment() {

    private var _binding: ButtonListBinding2? = null

    /**
     * Throws if read outside the span from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    private val binding: ButtonListBinding2
        get() = _binding!!

    /**
     * Keyed to this fragment, so the factory runs only when the model is first created, and later
     * reads return the cached model. The first access needs the arguments and a parent fragment to
     * be present.
     */
    private val viewModel: CalendarViewModel by lazy {
        ViewModelProvider(
            this,
            CalendarViewModel.CalendarViewModelFactory(
                Calendar.getInstance().apply {
                    timeInMillis = requireArguments().getLong(ARGS_KEY_DATETIME_MS)
                },
                ViewModelProvider(requireParentFragment()).get(ScheduleViewModel::class.java)
            )
        ).get(CalendarViewModel::class.java)
    }

    /**
     * Reloads the data; the observers from onViewCreated push the result into the list.
     */
    fun refresh() {
        viewModel.load()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ButtonListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is an inner class that holds the fragment and the root view, so it is
        // detached before super. _binding is cleared last because the lines above still read it.
        binding.itemList.clearOnChildAttachStateChangeListeners()
        binding.itemList.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // This is a checked cast, unlike the one in the send-button listener.
        if (parentFragment is GameFragment) {
            (parentFragment as GameFragment).setChildFragment(this@GameChildFragment)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        binding.itemList.layoutManager = RecyclerLayoutManager(context)
        binding.itemList.addItemDecoration(SpaceItemDecoration())

        val adapter = GameListAdapter(requireContext(), viewLifecycleOwner, binding.root)
        binding.itemList.adapter = adapter

        // Placeholder until listItems emits. EmptyItem maps to the Dummy view type, so it renders
        // as a blank View.
        adapter.setItems(listOf(FavoriteItem.EmptyItem))

        viewModel.listItems.observe(viewLifecycleOwner, Observer { items ->
            adapter.setItems(items)
        })

        // The emitted value is ignored. Each emission only rebinds the rows already shown, and it
        // is skipped while the list is empty.
        viewModel.mergedItems.observe(viewLifecycleOwner, Observer {
            if (adapter.itemCount > 0) {
                adapter.notifyDataSetChanged()
            }
        })

        // Every emission scrolls back to the top, whatever its value.
        ViewModelProvider(requireActivity()).get(TopViewModel::class.java).refreshing.observe(
            viewLifecycleOwner, Observer { binding.itemList.smoothScrollToPosition(0) })
        // Splits the shared start date into year, month and day for the calendar intent. The
        // parent's activityResult receives the result.
        binding.sendButton.setSafeClickListener {
            (parentFragment as GameFragment).activityResult.launch(
                CalendarActivity.createIntent(
                    requireActivity(), viewModel.sharedViewModel.startDate.getYear2(),
                    viewModel.sharedViewModel.startDate.getMonthNumber(),
                    viewModel.sharedViewModel.startDate.getDayOfMonth()
                )
            )
        }

        // Called after the observers are attached, so the first result reaches the adapter.
        viewModel.load()
    }

    /**
     * An inner class so that rows can reach the fragment's viewModel and activity. toastTarget is
     * the view handed to toggleFavorite.
     */
    inner class GameListAdapter(
        private val context: Context,
        private val lifecycleOwner: LifecycleOwner,
        private val toastTarget: View
    ) : RecyclerView.Adapter<GameListAdapter.GameListViewHolder>() {

        private val inflater = LayoutInflater.from(context)

        private val items = mutableListOf<FavoriteItem>()

        /**
         * One holder class serves every row type. Each constructor sets exactly one binding. The
         * no-argument constructor wraps a bare View with no binding, and bind leaves it untouched.
         */
        inner class GameListViewHolder : RecyclerView.ViewHolder {

            private var ticketBinding: IntegerValueBinding? = null
            private var gameBinding: CheckableItemBinding2? = null
            private var eventBinding: ItemDetailBinding? = null

            constructor(binding: IntegerValueBinding) : super(binding.root) {
                this.ticketBinding = binding
            }

            constructor(binding: CheckableItemBinding2) : super(binding.root) {
                this.gameBinding = binding
            }

            constructor(binding: ItemDetailBinding) : super(binding.root) {
                this.eventBinding = binding
            }

            constructor() : super(View(context))

            // viewType selects the branch. The bindings for other types are null, so ?.let skips
            // them. The casts rely on getItemViewType having mapped the item to the same kind.
            fun bind(viewType: Int, item: FavoriteItem?) {
                if (viewType == CalendarViewModel.ItemKind.SingleGameTicketHeader.ordinal) {
                    ticketBinding?.let {
                        it.lifecycleOwner = lifecycleOwner
                        it.count = viewModel.count
                    }
                } else if (viewType == CalendarViewModel.ItemKind.Game.ordinal) {
                    gameBinding?.let {
                        it.lifecycleOwner = lifecycleOwner
                        it.item = (item as FavoriteItem.GameItem).gameModel
                        it.selected = true
                        it.root.setBackgroundResource(R.drawable.border_bg)
                        it.root.setSafeClickListener {
                            item.openGameDetail((activity as? BaseActivity)?.eventHandlerRef)
                        }
                        // The checkbox, the toast target, the event handler and the listener's
                        // callback are all passed to toggleFavorite.
                        it.checkbox.setClickListenerOnce { _, callback ->
                            item.toggleFavorite(
                                it.checkbox, toastTarget,
                                (activity as? BaseActivity)?.eventHandlerRef, callback
                            )
                        }
                    }
                } else if (viewType == CalendarViewModel.ItemKind.Event.ordinal) {
                    eventBinding?.let {
                        it.lifecycleOwner = lifecycleOwner
                        it.item = item as FavoriteItem.EventItem
                        it.itemRoot.setSafeClickListener {
                            item.openEventDetail((activity as? BaseActivity)?.eventHandlerRef)
                        }
                    }
                }
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(items: List<FavoriteItem>) {
            // Copies the given list instead of keeping a reference, then redraws every row.
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        /**
         * Maps the item class to the ordinal of an ItemKind. For example, the EmptyItem from
         * onViewCreated falls to the else branch and becomes Dummy.
         */
        override fun getItemViewType(position: Int) = when (items[position]) {
            is FavoriteItem.HeaderItem -> CalendarViewModel.ItemKind.SingleGameTicketHeader.ordinal
            is FavoriteItem.GameItem -> CalendarViewModel.ItemKind.Game.ordinal
            is FavoriteItem.EventItem -> CalendarViewModel.ItemKind.Event.ordinal
            else -> CalendarViewModel.ItemKind.Dummy.ordinal
        }

        override fun onBindViewHolder(holder: GameListViewHolder, position: Int) {
            // holder.itemViewType is the value that getItemViewType returned when this holder was
            // created.
            holder.bind(holder.itemViewType, items[position])
        }

        /**
         * Any unknown type gets a bare holder that bind ignores.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            when (viewType) {
                CalendarViewModel.ItemKind.SingleGameTicketHeader.ordinal ->
                    GameListViewHolder(IntegerValueBinding.inflate(inflater, parent, false))
                CalendarViewModel.ItemKind.Game.ordinal ->
                    GameListViewHolder(CheckableItemBinding2.inflate(inflater, parent, false))
                CalendarViewModel.ItemKind.Event.ordinal ->
                    GameListViewHolder(ItemDetailBinding.inflate(inflater, parent, false))
                else -> GameListViewHolder()
            }
    }

    companion object Factory {

        private const val ARGS_KEY_DATETIME_MS = "ARGS_KEY_DATETIME_MS"

        fun newInstance(datetimeMs: Long?): GameChildFragment =
            GameChildFragment().apply {
                arguments = Bundle().apply {
                    // A null time is stored as 0, which the view model then receives as the epoch.
                    putLong(ARGS_KEY_DATETIME_MS, datetimeMs ?: 0)
                }
            }
    }
}
