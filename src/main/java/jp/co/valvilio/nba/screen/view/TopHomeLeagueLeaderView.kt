/*
 * Shows league leader rankings as a horizontal list of cards, each card built from one list of
 * player rankings, with a scroll bar whose indicators follow the list. The view owns the binding
 * and the scroll listeners, and LeaderAdapter fills the five rows of each card and routes row taps
 * to the listener given through setDayMode. Indicators are created on the first scroll, and a
 * configuration change resets the bar after the next layout.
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
import app.binding.isZero
import app.binding.loadImageResources
import app.databinding.ChildItemBinding
import app.databinding.LeaderBaseBinding
import app.databinding.ScrollableListBinding6
import app.favorite.ClickListener
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import app.nba.model.PlayerRankingData
import app.nba.model.StatCategory

class TopHomeLeagueLeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Inflated without attaching to this layout; init adds the root once the list, adapter and
     * scroll listener are set up.
     */
    val binding: ScrollableListBinding6 =
        ScrollableListBinding6.inflate(LayoutInflater.from(context), this, false).apply {
            list.layoutManager = RecyclerLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            list.setHasFixedSize(true)
            list.adapter = LeaderAdapter(context)
            list.setNestedScrollingEnabled(false)

            val lm = list.layoutManager as LinearLayoutManager
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Each scroll passes the position of the last visible card, so the indicator
                    // tracks the right edge of the list rather than the left.
                    scrollBar.updateIndicator(lm.findLastVisibleItemPosition(), recyclerView)
                }
            })
        }

    private var isDay = false

    var homeListener: ClickListener? = null

    init {
        addView(binding.root)
    }

    /**
     * Stores the flag and hands the listener to the adapter; row taps do nothing until this runs,
     * because each row reads the adapter's listener only at tap time.
     */
    fun setDayMode(isDay: Boolean, listener: ClickListener) {
        this.isDay = isDay
        this.homeListener = listener
        (binding.list.adapter as? LeaderAdapter)?.setListener(homeListener)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The listener removes itself after its first call, so the bar is reset to the start once,
        // after the layout that follows the new configuration, rather than on every later layout.
        binding.list.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.scrollBar.scrollToStartAndRestore(binding.list)
                binding.list.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Each adapter item is the list of players for one card, and the card's five row slots in
     * LeaderBaseBinding are filled in order.
     */
    inner class LeaderAdapter(
        private val context: Context,
    ) : BindingRecyclerAdapter<LeaderBaseBinding, List<PlayerRankingData>>(context) {

        private var listener: ClickListener? = null
        /**
         * Set after the first scroll, so the indicators are created only once for this adapter.
         */
        private var hasScrolled = false

        private val itemIds: MutableList<Int> = mutableListOf()

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): LeaderBaseBinding {
            return LeaderBaseBinding.inflate(inflater, parent, false)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The scroll bar is set up only once, on the first scroll event.
                    if (!hasScrolled) {
                        // itemCount is read at scroll time, so the indicators match the cards
                        // loaded by then; zero cards still yields one indicator, and the starting
                        // indicator is 0 for an empty list and 1 otherwise.
                        val totalScrollCount = itemCount
                        binding.scrollBar.createIndicators(
                            if (totalScrollCount.isZero()) 1 else totalScrollCount,
                            recyclerView
                        )
                        binding.scrollBar.updateIndicator(if (totalScrollCount.isZero()) 0 else 1, recyclerView)
                        hasScrolled = true
                    }
                }
            })
        }

        override fun bindItem(binding: LeaderBaseBinding, item: List<PlayerRankingData>, position: Int) {
            // Up to five players are shown, one per row.
            item.forEachIndexed { index, it ->
                StatCategory.fromName(it.statCategory)?.let {
                    // Every player writes the same label, so the card title comes from the last
                    // player whose category StatCategory recognises.
                    binding.leaderBinding.thirdLabel.text = context.getString(it.textResId)
                }

                // Index 0 goes to firstButton, 1 to firstIcon, 2 to secondButton, 3 to secondIcon
                // and 4 to thirdButton; players past the fifth are ignored, and with three players
                // only the first three slots are rebound while the other two keep what they showed
                // before.
                if (index == 0) {
                    bindRow(it, binding.leaderBinding.firstButton.child)
                } else if (index == 1) {
                    bindRow(it, binding.leaderBinding.firstIcon.child)
                } else if (index == 2) {
                    bindRow(it, binding.leaderBinding.secondButton.child)
                } else if (index == 3) {
                    bindRow(it, binding.leaderBinding.secondIcon.child)
                } else if (index == 4) {
                    bindRow(it, binding.leaderBinding.thirdButton.child)
                }
            }
        }

        private fun bindRow(item: PlayerRankingData, binding: ChildItemBinding) {
            // Sets the data-binding variable, then sets the views directly from the same item.
            binding.item = item
            fillItem(item, binding)
        }

        private fun fillItem(item: PlayerRankingData, binding: ChildItemBinding) {
            binding.rank.text = "${item.rank}"
            // The listener is read when the row is tapped, not when it is bound, so a later
            // setListener still reaches rows already on screen.
            binding.root.setOnClickListener { view ->
                listener?.onMenuClick(view, item.id)
            }
            binding.leaderIcon.loadImageResources(
                item.iconUrl,
                R.drawable.default_placeholder,
                R.drawable.default_placeholder,
                true
            )
            binding.accent.setColor(R.color.deep_sky_blue)
            binding.name.text = item.name
            StatCategory.fromName(item.statCategory)?.let {
                // The category's format string receives the stat as a Float, so a value of 27 is
                // passed as 27.0; an unrecognised category leaves the previous text in place.
                binding.statValue.text = context.getString(
                    it.formatResId, item.statsValue.toFloat()
                )
            }
            binding.badge.visibility = if (item.favoriteFlg) View.VISIBLE else View.GONE
        }

        /**
         * Replaces the whole list, so passing an empty list clears it.
         */
        fun setItemIds(value: List<Int>) {
            itemIds.clear()
            itemIds += value
        }

        fun setListener(value: ClickListener?) {
            this.listener = value
        }
    }
}
