/*
 * Shows news cards in a horizontal list with a scroll-bar indicator beneath or beside it. The init
 * block gives the list a layout manager, a NewsAdapter and a scroll listener that moves the
 * indicator to the last visible position. setListeners passes the click and share callbacks to the
 * adapter, so cards stay silent until it is called. NewsAdapter picks a card or a see-more image
 * from each HomeItem's ItemViewType, and replaceItems makes the indicator rebuild on the next
 * scroll. After a configuration change the bar is reset once, at the next global layout.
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
import app.databinding.CardItemBinding8
import app.databinding.ImageBinding
import app.databinding.ScrollBarListBinding4
import app.favorite.ClickListener
import app.favorite.ShareListener
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import app.model.NewsDetailResponse.NewsDetail
import java.util.Calendar

/**
 * Home news view
 */
class TopHomeNewsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated without attaching, so init can configure the list before addView puts the root into
     * this layout.
     */
    val binding = ScrollBarListBinding4.inflate(LayoutInflater.from(context), this, false)
    /**
     * Assigning this directly does not reach the adapter; only setListeners forwards it.
     */
    var homeListener: ClickListener? = null
    private var shareListener: ShareListener? = null

    init {
        binding.listView.layoutManager = RecyclerLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.listView.setHasFixedSize(true)
        binding.listView.adapter = NewsAdapter()
        binding.listView.isNestedScrollingEnabled = false
        // The cast succeeds only if the RecyclerLayoutManager set above is a LinearLayoutManager;
        // otherwise init throws ClassCastException.
        val layoutManager = binding.listView.layoutManager as LinearLayoutManager
        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // On every scroll the indicator follows the last visible position; with cards 0 to
                // 2 on screen it gets 2.
                binding.scrollBar.updateIndicator(layoutManager.findLastVisibleItemPosition(), recyclerView)
            }
        })
        addView(binding.root)
    }

    /**
     * Stores both callbacks and forwards them; the as? casts do nothing if the adapter is not a
     * NewsAdapter.
     */
    fun setListeners(listener: ClickListener, shareListener: ShareListener) {
        this.homeListener = listener
        this.shareListener = shareListener
        (binding.listView.adapter as? NewsAdapter)?.setListener(homeListener)
        (binding.listView.adapter as? NewsAdapter)?.setShareListener(this.shareListener)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Waits for the next layout pass so the list has its new size before the bar resets, and
        // the listener removes itself so it runs once per change.
        binding.listView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.scrollBar.scrollToStartAndRestore(binding.listView)
                binding.listView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    inner class NewsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var listener: ClickListener? = null
        private var shareListener: ShareListener? = null
        /**
         * Filled through replaceItems, which also calls notifyDataSetChanged and resets the
         * indicator flag.
         */
        val items: MutableList<HomeItem> = ArrayList()
        /**
         * Bound into each card's date; replacing it only shows on cards bound after the change.
         */
        private var calendar: Calendar = Calendar.getInstance()
        private var isScrollTracked = false

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // The ordinal is the view type, News 0 and SeeMore 1, which onCreateViewHolder
            // compares against.
            return items[position].viewType.ordinal
        }

        fun updateCalendar(currentCal: Calendar) {
            calendar = currentCal
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Runs on the first scroll event after each replaceItems, which resets the flag. An
                    // empty list gives count 1 and position 0, so the bar never gets a zero count.
                    // Five items give count 5 and position 1.
                    if (!isScrollTracked) {
                        binding.scrollBar.createIndicators(if (items.isEmpty()) 1 else items.size, recyclerView)
                        binding.scrollBar.updateIndicator(if (items.isEmpty()) 0 else 1, recyclerView)
                        isScrollTracked = true
                    }
                }
            })
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // See-more holders only get a click handler; news holders get the calendar, the card
            // model and separate card and share click handlers.
            if (holder is SeeMoreViewHolder) {
                holder.binding.imageView.setOnClickListener { view ->
                    onNewsClicked(view)
                }
            } else if (holder is NewsViewHolder) {
                // The cast holds because only non-SeeMore types produce a NewsViewHolder, and News
                // is the only other type.
                val res = items[position] as HomeItem.NewsItem
                val news = res.news
                holder.binding.setDate(calendar)
                holder.binding.setCardModel(news)
                holder.binding.setSelected(true)
                holder.binding.root.setOnClickListener { view ->
                    onItemClicked(news, view)
                }
                holder.binding.statusIcon.setOnClickListener { view ->
                    onShareClicked(news, view)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Any type other than SeeMore's ordinal gets a news card sized from two dimension
            // resources.
            return if (viewType == ItemViewType.SeeMore.ordinal) {
                val smrBinding = ImageBinding.inflate(inflater, parent, false)
                SeeMoreViewHolder(smrBinding)
            } else {
                val newsBinding = CardItemBinding8.inflate(inflater, parent, false)
                newsBinding.root.layoutParams.width =
                    resources.getDimensionPixelSize(R.dimen.dimen_251)
                newsBinding.root.layoutParams.height =
                    resources.getDimensionPixelSize(R.dimen.dimen_219)
                NewsViewHolder(newsBinding)
            }
        }

        private fun onNewsClicked(view: View) {
            // Sends only a tracking event; the clicked view is not used.
            listener?.trackEvent("news")
        }

        private fun onItemClicked(news: NewsDetail, view: View) {
            listener?.onTabClick(view, news.newsId)
        }

        private fun onShareClicked(news: NewsDetail, view: View) {
            shareListener?.onShare(news.title, news.shareUrl)
        }

        /**
         * Clearing isScrollTracked makes the next scroll rebuild the indicator with the new count,
         * and notifyDataSetChanged redraws every row.
         */
        fun replaceItems(value: List<HomeItem>) {
            items.clear()
            items.addAll(value)
            isScrollTracked = false
            notifyDataSetChanged()
        }

        fun setListener(listener: ClickListener?) {
            this.listener = listener
        }

        fun setShareListener(shareListener: ShareListener?) {
            this.shareListener = shareListener
        }

        private inner class NewsViewHolder(val binding: CardItemBinding8) : RecyclerView.ViewHolder(binding.root)

        private inner class SeeMoreViewHolder(val binding: ImageBinding) : RecyclerView.ViewHolder(binding.root)

    }

    /**
     * Each subtype fixes its own view type, so the adapter maps an item to a layout without extra
     * data.
     */
    sealed class HomeItem(val viewType: ItemViewType) {
        data class NewsItem(val news: NewsDetail): HomeItem(ItemViewType.News)

        object SeeMoreItem : HomeItem(ItemViewType.SeeMore)
    }

    enum class ItemViewType {
        News,
        SeeMore
    }
}
