/*
 * Shows the player list from the activity's PlayerMenuViewModel. Each filteredPlayers emission is
 * split into current and former players, and the list decoration and adapter are rebuilt for the
 * new order. Each filters emission writes the team and position filter counts. Header and footer
 * clicks and row clicks go to the host activity through listeners captured in onAttach, and
 * swipe-to-refresh asks the view model to load players again.
 */
package jp.co.valvilio.nba.screen.menu.player

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.base.ScreenTitle
import app.binding.isEven
import app.binding.isNonZeroFlag
import app.binding.setSafeClickListener
import app.databinding.ItemSelectableBinding
import app.databinding.ScrollableListBinding
import app.favorite.ItemClickListener
import app.view.binding.SectionHeaderDecoration
import com.turingtechnologies.materialscrollbar.AlphabetIndicator
import com.turingtechnologies.materialscrollbar.INameableAdapter
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager

@SuppressLint("NonConstantResourceId")
@ScreenTitle(R.string.player)
class PlayerFragment : BaseFragment() {

    private var binding: ScrollableListBinding? = null
    /**
     * No factory is passed here, so this relies on the activity having already created the
     * instance with its own factory.
     */
    private val viewModel by lazy {
        requireActivity().run {
            ViewModelProvider(this).get(PlayerMenuViewModel::class.java)
        }
    }

    private var clickListener: View.OnClickListener? = null
    private var listener: ItemClickListener? = null

    companion object {
        @JvmStatic
        fun create() = PlayerFragment()
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.PlayerList)
    }

    override
    fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that implements neither interface leaves both listeners null, and the matching
        // clicks are then dropped.
        if (context is View.OnClickListener) {
            clickListener = context
        }
        if (context is ItemClickListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ScrollableListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding is still set, and the binding is released only
        // after the view is torn down.
        binding!!.recyclerView.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        clickListener = null
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.lifecycleOwner = viewLifecycleOwner

        binding!!.contentLayout.setOnClickListener { onHeaderClick(it) }
        binding!!.rootLayout.setOnClickListener { onFooterClick(it) }

        binding!!.scrollBar.setIndicator(AlphabetIndicator(NbaApplication.appContext), true)

        binding!!.swipeRefresh.setOnRefreshListener { onSwipeRefresh() }

        binding!!.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())

        viewModel.filteredPlayers.observe(viewLifecycleOwner) { players ->
            // Current players are listed first, former players after them
            val currentPlayers = ArrayList<PlayerMenuViewModel.PlayerWithTeam>()
            val formerPlayers = ArrayList<PlayerMenuViewModel.PlayerWithTeam>()
            players?.forEach { player ->
                when {
                    // A player without a free-agent mark is current; input order is kept within each group.
                    player.player.freeAgent.isEmpty() -> currentPlayers.add(player)
                    else -> formerPlayers.add(player)
                }
            }

            binding!!.recyclerView.apply {
                repeat(itemDecorationCount) { removeItemDecorationAt(it) }
                // The section callbacks receive only the current players, so their size marks
                // where the former players begin; for example, 5 current and 3 former give 8 rows
                // with headers at 0 and 5.
                addItemDecoration(
                    SectionHeaderDecoration(
                        R.layout.inflate_section_header,
                        this@PlayerFragment.resources.getDimensionPixelSize(R.dimen.item_space_small),
                        PlayerSectionCallbacks(currentPlayers)
                    )
                )
                // A new adapter is built for every emission, so names and rows are always computed
                // from the same list in the same order.
                adapter = PlayerListAdapter(
                    requireContext(),
                    currentPlayers.plus(formerPlayers)
                        .toMutableList(),
                    listener
                )
            }
        }

        // The team filter's count goes into messageText and the position filter's count goes into
        // emptyText; a missing or empty entry clears that text.
        viewModel.filters.observe(viewLifecycleOwner) { filters ->
            CountTextSetter.formatCount(
                binding!!.messageText,
                filters[PlayerMenuViewModel.FilterType.TEAM]
            )
            CountTextSetter.formatCount(
                binding!!.emptyText,
                filters[PlayerMenuViewModel.FilterType.POSITION]
            )
        }
    }

    private fun onHeaderClick(view: View) {
        clickListener?.onClick(view)
    }

    private fun onFooterClick(view: View) {
        clickListener?.onClick(view)
    }

    private fun onSwipeRefresh() {
        refreshList()
    }

    private fun refreshList() {
        viewModel.loadPlayers()
        // The spinner is cleared as soon as loadPlayers returns, without waiting for a new
        // filteredPlayers emission.
        binding!!.swipeRefresh.isRefreshing = false
    }

    private inner class PlayerListAdapter(
        context: Context,
        itemList: List<PlayerMenuViewModel.PlayerWithTeam>,
        private val listener: ItemClickListener?
    ) : BindingRecyclerAdapter<ItemSelectableBinding, PlayerMenuViewModel.PlayerWithTeam>(context),
        INameableAdapter {

        private var names: List<String> = arrayListOf()

        init {
            // Names are mapped in item order, so index i matches row i for the scroll bar's letter
            // indicator.
            names = itemList.map {
                it.player.getLocalizedFullName()
            }
            setItems(itemList)
        }

        override fun getCharacterForElement(index: Int): Char =
            names.getOrNull(index)?.toCharArray()?.first() ?: '\u0000'

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            ItemSelectableBinding.inflate(inflater, parent, false)

        override fun bindItem(
            binding: ItemSelectableBinding,
            item: PlayerMenuViewModel.PlayerWithTeam, position: Int
        ) {
            binding.item = item.player
            binding.label = item.team.localizedTeamName
            // The 1-based position is passed to isEven, so the first row is checked as row 1.
            binding.selected = isEven(position + 1)
            binding.root.setSafeClickListener {
                // The player's playerId is passed to the host, which opens PlayerInfoActivity for
                // it.
                listener?.onItemClick(it, item.player.playerId)
            }
        }
    }
}
