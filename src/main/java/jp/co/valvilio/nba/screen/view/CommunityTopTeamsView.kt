/*
 * Shows a horizontal, scrollable row of team cards with a custom scrollbar that tracks the last
 * visible card. The view stays hidden until updateTeams fills it with a leading default entry,
 * then the favorite teams, then the rest. Selection lives in a CommunityViewModel2 shared with the
 * adapter. A tap writes the team id into pageNumber, saves the scroll state, rebinds every card
 * and calls refreshAction. The next updateTeams call restores that saved scroll state.
 */
package jp.co.valvilio.nba.screen.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingRecyclerAdapter
import app.binding.getStringFromResource
import app.binding.loadImageResources
import app.binding.setSafeClickListener
import app.databinding.CardHeaderBinding
import app.databinding.ScrollBarListBinding2
import app.model.TeamDetailResponse
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.menu.community.CommunityItem
import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel2

/**
 * A view to show team list in community top
 *
 * @param context for resource access
 * @param attrs passed from inflation
 */
class CommunityTopTeamsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = ScrollBarListBinding2.inflate(LayoutInflater.from(context), this, true)

    init {
        // Kept hidden until updateTeams has data; it sets the view visible again at the end.
        isVisible = false

        val recyclerView = binding.recyclerView
        val scrollBar = binding.scrollBar
        // The inner adapter is given this view's recycler and scrollbar so it can create the
        // indicators and save scroll state itself.
        recyclerView.adapter = Adapter(context, recyclerView, scrollBar)

        val layoutManager = RecyclerLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager

        // On every scroll the indicator moves to the last item that is fully or partly visible.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                binding.scrollBar.updateIndicator(
                    layoutManager.findLastVisibleItemPosition(),
                    recyclerView
                )
            }
        })
    }

    /**
     * Override method for configuration changes
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        /** Monitor for global layout  */
        binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // Runs once, after the first layout pass that follows the configuration change, when
            // the new sizes are known; the listener then removes itself.
            override fun onGlobalLayout() {
                binding.scrollBar.scrollToStartAndRestore(binding.recyclerView)

                /** Remove listener after setting the changes */
                binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Fills the adapter with the data.
     */
    fun updateTeams(viewModel: CommunityItem.TeamsItem): Adapter {
        // Relies on the Adapter installed in init still being the recycler's adapter.
        val adapter = binding.recyclerView.adapter as Adapter
        adapter.setSelectionState(viewModel.sharedViewModel)
        // Order example: teams [A, B(fav), C] become [default entry, B, A, C]; filter keeps the
        // relative order within each group.
        val teamList = viewModel.teams.data.teamList
        val teamDetail: MutableList<TeamDetailResponse.TeamDetail> =
            mutableListOf(TeamDetailResponse.TeamDetail())
        teamDetail.addAll(teamList.filter { it.isFavorite })
        teamDetail.addAll(teamList.filter { !it.isFavorite })
        adapter.setItems(teamDetail)

        // Restores the scroll position saved when a card was tapped, so the list does not jump
        // back to the start after the refresh.
        viewModel.sharedViewModel.listState?.let {
            binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
        }

        binding.recyclerView.layoutManager.let { manager ->
            if (manager is RecyclerLayoutManager) {
                // Syncs the indicator straight away, without waiting for a scroll event.
                binding.scrollBar.updateIndicator(
                    manager.findLastVisibleItemPosition(),
                    binding.recyclerView
                )
            }
        }

        isVisible = true
        return adapter
    }

    /** Captures team list rendering */
    inner class Adapter(
        context: Context,
        private val recyclerView: RecyclerView,
        private val scrollBar: RecyclerViewScrollBar
    ) : BindingRecyclerAdapter<CardHeaderBinding, TeamDetailResponse.TeamDetail>(context) {

        /**
         * Stays null until setSelectionState is called; while null, a tap only rebinds the cards
         * and every row compares its id against 0.
         */
        private var selectionState: CommunityViewModel2? = null

        /** Called when this adapter attaches to a RecyclerView */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The scrollbar tag serves as a one-time flag: the indicators are built on the
                    // first scroll event only, and this adapter never clears the tag.
                    if (scrollBar.tag == null) {
                        // An empty list still gets one indicator; five teams give five.
                        val itemCount: Int = if (snapshot().isEmpty()) 1 else snapshot().size
                        scrollBar.createIndicators(itemCount, recyclerView)

                        // Starts the indicator at position 1 when items exist and at 0 when the
                        // list is empty.
                        val position = if (snapshot().isEmpty()) 0 else 1
                        scrollBar.updateIndicator(position, recyclerView)
                        scrollBar.tag = true
                    }
                }
            })
        }

        /**
         * Lets the caller read back the shared selection object given to setSelectionState.
         */
        fun getSelectionState() = selectionState

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            CardHeaderBinding.inflate(inflater, parent, false)

        @SuppressLint("NotifyDataSetChanged")
        override fun bindItem(
            binding: CardHeaderBinding,
            item: TeamDetailResponse.TeamDetail,
            position: Int
        ) {
            // Entries whose teamId is 0 show a fixed drawable and string instead of a logo and a
            // team name.
            if (item.teamId == 0) {
                binding.iconImage.setImageResource(2131231375)
                binding.titleText.text = 2131951886.getStringFromResource()
            } else {
                // The same drawable is used as both the placeholder and the error image while the
                // logo loads.
                binding.iconImage.loadImageResources(
                    item.teamLogoUrl,
                    2131231632,
                    2131231632
                )
                binding.titleText.text = item.localizedTeamName
            }

            // The scroll state is saved before the rebind, and refreshAction runs last, so the
            // refreshed data can restore the position.
            binding.container.setSafeClickListener {
                selectionState?.pageNumber?.value = item.teamId
                selectionState?.listState = recyclerView.layoutManager?.onSaveInstanceState()
                // Rebinds every row so that the isSelected state moves from the old card to the
                // newly tapped one.
                notifyDataSetChanged()
                selectionState?.refreshAction?.invoke()
            }
            // With no page value the fallback is 0, so the teamId-0 entry appears selected; after
            // tapping team 12, only the card with id 12 is selected.
            binding.container.isSelected =
                item.teamId == (selectionState?.pageNumber?.value
                    ?: 0)
        }

        /**
         * Must be called before taps can change the selection; updateTeams does this on every
         * call.
         */
        fun setSelectionState(f: CommunityViewModel2?) {
            selectionState = f
        }
    }
}
