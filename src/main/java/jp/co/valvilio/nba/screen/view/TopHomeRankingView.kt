/*
 * Shows conference standings as horizontally scrolled pages, one per DataRankingListWithUnit, with
 * a scroll-bar indicator. The init block sets up the list and its RankingAdapter, tracks the last
 * fully visible page for the indicator, and turns the header subtitle into an underlined link.
 * setListener forwards the click callback to the adapter, where a row tap becomes onPlayClick with
 * the team id. Each page sorts its teams by conference rank and fills up to fifteen fixed rows. A
 * configuration change resets the scroll bar once at the next layout.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingRecyclerAdapter
import app.binding.getStringFromResource
import app.binding.isZero
import app.binding.setRankingTitle
import app.binding.setUnderlineText
import app.databinding.ContentBinding
import app.databinding.ContentHolderBinding
import app.databinding.FrameContentBinding
import app.databinding.RankingRowBinding as IncludedLayoutBinding
import app.databinding.ListWithScrollBarBinding
import app.favorite.AppUtil
import app.favorite.ClickListener
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import app.model.TeamStandingsResponse.TeamStanding
import app.ranking.DataRankingListWithUnit
import app.ranking.TeamRegion

/**
 * Home ranking view
 */
class TopHomeRankingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated unattached; init finishes setup and then adds the root with addView.
     */
    val binding = ListWithScrollBarBinding.inflate(LayoutInflater.from(context), this, false)
    var homeListener: ClickListener? = null

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Runs once after the new layout so the bar resets against the list's new size, then
        // removes itself.
        binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.scrollBar.scrollToStartAndRestore(binding.recyclerView)
                binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    init {

        binding.recyclerView.layoutManager = RecyclerLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = RankingAdapter()
        binding.recyclerView.isNestedScrollingEnabled = false
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Uses the last completely visible position, so a half-shown page does not yet
                // advance the indicator.
                binding.scrollBar.updateIndicator(
                    layoutManager.findLastCompletelyVisibleItemPosition(), recyclerView
                )
            }
        })
        // The subtitle shows this resource text underlined, and tapping it calls
        // onAboutPlayoffClicked.
        val s = getStringFromResource(R.string.text_ranking_about_play_in_or_playoffs)
        binding.header.subtitleView.setUnderlineText(s)
        binding.header.subtitleView.setOnClickListener { view -> onAboutPlayoffClicked(view) }
        addView(binding.root)
    }

    private fun onAboutPlayoffClicked(view: View) {
        // Does nothing while homeListener is null; passes a key string and a description string,
        // both read from resources.
        homeListener?.openLink(getStringFromResource(R.string.text_key_ranking_about_play_in_or_playoff),
            getStringFromResource(R.string.text_ranking_about_play_in_or_playoff_desc))
    }

    fun setListener(listener: ClickListener) {
        homeListener = listener
        // The as? cast leaves things unchanged if the adapter is not a RankingAdapter.
        val adapter = binding.recyclerView.adapter as? RankingAdapter
        adapter?.setListener(homeListener)
    }

    inner class RankingAdapter : BindingRecyclerAdapter<FrameContentBinding, DataRankingListWithUnit>(context) {
        private var listener: ClickListener? = null
        /**
         * Never reset in this adapter, so indicators are built only on the first scroll after
         * attachment.
         */
        private var isScrollTracked = false

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!isScrollTracked) {
                        // With no items the bar gets one indicator at position 0; with three pages
                        // it gets three and starts at 1.
                        binding.scrollBar.createIndicators(
                            if (itemCount.isZero()) 1 else itemCount, recyclerView
                        )
                        binding.scrollBar.updateIndicator(
                            if (itemCount.isZero()) 0 else 1, recyclerView
                        )
                        isScrollTracked = true
                    }
                }
            })
        }

        /**
         * Every page uses the same frame binding, which holds the title, background and fifteen
         * rows.
         */
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FrameContentBinding {
            return FrameContentBinding.inflate(inflater, parent, false)
        }

        fun setListener(listener: ClickListener?) {
            this.listener = listener
        }

        override fun bindItem(binding: FrameContentBinding, item: DataRankingListWithUnit, position: Int) {
            val list = item.list.teamList
            // Sorts the item's own team list in place by confRank ascending, so rank 1 comes
            // first; sortWith is stable, so equal ranks keep their order.
            list.sortWith { o1, o2 -> o1.compareByRank(o2) }

            // Get all view bindings for rows
            val content = binding.content
            // Rows in display order: sorted team i fills views[i].
            val views = listOf(
                content.row1,
                content.row2,
                content.row3,
                content.row4,
                content.row5,
                content.row6,
                content.row7,
                content.row8,
                content.row9,
                content.row10,
                content.row11,
                content.row12,
                content.row13,
                content.row14,
                content.row15
            )

            // The title text comes from the unit, and the background picks the first resource for
            // the eastern conference and the second for any other unit.
            content.titleText.setRankingTitle(item.unit)
            // Background color resource depends on the conference
            content.contentLayout.setBackgroundResource(
                if (item.unit == TeamRegion.CONF_EASTERN) 2131099705
                else 2131100609
            )

            // Only the first fifteen sorted teams are shown; with sixteen, the last-ranked team
            // gets no row.
            list.forEachIndexed { index, data ->
                if (index < views.size) {
                    views[index].let {
                        // The two row binding types wrap the same row layout under different
                        // property names; a row of neither type is skipped.
                        if (it is ContentHolderBinding) {
                            bindRow(data, it.content)
                        } else if (it is ContentBinding) {
                            bindRow(data, it.included)
                        }
                    }
                }
            }
        }

        private fun bindRow(data: TeamStanding, itemBinding: IncludedLayoutBinding) {
            // Fills one row: team id, click handler, logo or placeholder, and the rank,
            // abbreviation, wins, losses, win percentage and games-behind text.
            itemBinding.team = data.teamId
            itemBinding.root.setOnClickListener { view -> onRowClicked(data, view) }
            AppUtil.loadImageOrPlaceholder(data.teamLogoUrl, itemBinding.rowFIcon)
            itemBinding.rank.text = data.confRank.toString()
            itemBinding.teamAbbr.text = data.teamAbr
            itemBinding.wins.text = data.wins.toString()
            itemBinding.losses.text = data.losses.toString()
            itemBinding.winPct.text = data.winp.toString()
            itemBinding.gb.text = data.gb
            // sortOrder 0 hides the favorite icon and 1 shows it; any other value leaves its
            // visibility as it was.
            data.sortOrder.let {
                when (it) {
                    0 -> {
                        itemBinding.favoriteIcon.visibility = View.GONE
                    }

                    1 -> {
                        itemBinding.favoriteIcon.visibility = View.VISIBLE
                    }
                }
            }
        }

        private fun onRowClicked(data: TeamStanding, view: View) {
            // Does nothing until setListener has supplied a listener; sends the row's team id.
            listener?.onPlayClick(view, data.teamId)
        }

        /**
         * Compares by confRank alone, so a team ranked 1 sorts before one ranked 2.
         */
        private fun TeamStanding.compareByRank(o2: TeamStanding) = confRank.compareTo(o2.confRank)
    }
}
