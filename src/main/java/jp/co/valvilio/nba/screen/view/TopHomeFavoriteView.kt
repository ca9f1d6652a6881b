/*
 * Shows a horizontal list that mixes two kinds of entries, each drawn with its own binding layout,
 * and keeps a scroll-bar indicator in step with the list. The outer view inflates the list
 * binding, sets up its layout manager, adapter and scroll listener, and passes a ClickListener
 * down to the adapter, which routes taps by entry kind. Indicators are driven from three places:
 * each scroll sends the last visible position, the adapter builds them once on its first scroll
 * event, and updateIndicators rebuilds them on demand. After a configuration change, the scroll
 * bar is reset once the next layout pass completes.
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
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ScrollableListBinding3
import app.databinding.TitleTextBinding3
import app.databinding.TopHomeFavoriteBinding
import app.favorite.ClickListener
import jp.co.valvilio.nba.screen.RecyclerLayoutManager

/**
 * お気に入りの選手・チームを横スクロールで表示するビュー
 */
class TopHomeFavoriteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {

    private val inflater = LayoutInflater.from(context)
    /**
     * Inflated without attaching, so init can configure the list before adding the root to this
     * view itself.
     */
    val binding = ScrollableListBinding3.inflate(inflater, this, false)

    var itemListener: ClickListener? = null

    init {
        // Starts hidden; nothing in this class changes the visibility later.
        this.visibility = GONE

        binding.recyclerView.apply {
            layoutManager = RecyclerLayoutManager(context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = Adapter()
            isNestedScrollingEnabled = false

            // Relies on RecyclerLayoutManager being a LinearLayoutManager; otherwise this cast
            // throws during construction.
            val manager = layoutManager as LinearLayoutManager
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Sends the last visible position, so with items 0 to 9 and items 0 to 2
                        // on screen the indicator receives 2.
                        binding.scrollBar.updateIndicator(manager.findLastVisibleItemPosition(), recyclerView)
                    }
                }
            )
        }

        addView(binding.root)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Waits for the next global layout so the scroll bar acts on the list laid out for the new
        // configuration; the listener removes itself, so each change triggers one reset.
        binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.scrollBar.scrollToStartAndRestore(binding.recyclerView)

                binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Refreshes the adapter's indicators and then unregisters, so it acts once per registration on
     * the list's tree observer.
     */
    override fun onGlobalLayout() {
        (binding.recyclerView.adapter as? Adapter)?.updateIndicators(binding.recyclerView)

        binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /**
     * The as? cast makes the adapter hand-off a no-op if the list holds a different adapter.
     */
    fun setListener(listener: ClickListener) {
        itemListener = listener
        (binding.recyclerView.adapter as? Adapter)?.listener = itemListener
    }

    /**
     * The ordinal doubles as the view type, so reordering these values changes which layout each
     * kind gets.
     */
    enum class ItemType {
        Player, Team
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {

        val items: MutableList<Item> = mutableListOf()
        /**
         * Set on the first scroll event so that listener builds indicators only once;
         * updateIndicators neither reads nor resets it.
         */
        private var indicatorsReady = false

        var listener: ClickListener? = null

        private fun onPlayerClick(item: Item, view: View) {
            listener?.onMenuClick(view, item.ids)
        }

        private fun onTeamClick(item: Item, view: View) {
            listener?.onPlayClick(view, item.ids)
        }

        override fun getItemCount() = items.size

        /**
         * Player yields view type 0 and Team yields 1.
         */
        override fun getItemViewType(position: Int) = items[position].type.ordinal

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]

            when (item.type) {
                ItemType.Player -> {
                    (holder.binding as? TopHomeFavoriteBinding)?.run {
                        setState(item)
                        root.setOnClickListener {
                            onPlayerClick(item, it)
                        }
                    }
                }
                ItemType.Team -> {
                    (holder.binding as? TitleTextBinding3)?.run {
                        setTitle(item.iconUrl)
                        setSubtitle(item.name)
                        root.setOnClickListener {
                            onTeamClick(item, it)
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ViewHolder {
            return ViewHolder(
                when (viewType) {
                    // Every view type other than Player's ordinal gets the Team layout.
                    ItemType.Player.ordinal -> TopHomeFavoriteBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                    else -> TitleTextBinding3.inflate(inflater, parent, false)
                }
            )
        }

        /**
         * Replaces the whole list and redraws all rows; indicators are not rebuilt here.
         */
        fun setItems(value: List<Item>) {
            items.clear()
            items.addAll(value)
            notifyDataSetChanged()
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!indicatorsReady) {
                        // An empty list still gets one indicator: 0 items creates 1 and selects 0,
                        // while 5 items creates 5 and selects 1.
                        binding.scrollBar.createIndicators(if (items.isEmpty()) 1 else items.size, recyclerView)
                        binding.scrollBar.updateIndicator(if (items.isEmpty()) 0 else 1, recyclerView)
                        indicatorsReady = true
                    }
                }
            })
        }

        /**
         * Same empty-list rule as the first-scroll path, but marks the last visible position, for
         * example 2 when items 0 to 2 of 5 are showing.
         */
        fun updateIndicators(recyclerView: RecyclerView) {
            binding.scrollBar.createIndicators(if (items.isEmpty()) 1 else items.size, recyclerView)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            binding.scrollBar.updateIndicator(if (items.isEmpty()) 0 else layoutManager.findLastVisibleItemPosition(), recyclerView)
        }

        /**
         * Keeps the generic binding so onBindViewHolder can cast it to the layout chosen for its
         * view type.
         */
        inner class ViewHolder(val binding: ViewDataBinding) :
            RecyclerView.ViewHolder(binding.root)

    }

    data class Item(
        val name: String,
        val iconUrl: String,
        val ids: Int,
        val type: ItemType
    )
}
