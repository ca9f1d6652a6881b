/*
 * Shows a horizontal list of video cards with a see-more tile and drives a custom scroll bar from
 * the list's scroll position. The host wires click, share and favorite callbacks through
 * bindListeners, supplies items through VideoAdapter.replaceItems, and supplies the date through
 * updateCalendar. Indicators are built on the first scroll after each attach or item replacement,
 * and every scroll step then moves the indicator. After a configuration change, the scroll bar
 * returns to the start on the next layout pass.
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
import app.databinding.DatePickerItemBinding
import app.databinding.ImageBinding
import app.databinding.ScrollableListBinding5
import app.model.VideoResponse2
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import app.favorite.ClickListener
import app.favorite.ShareListener
import app.binding.setClickListenerOnce
import java.util.Calendar

class TopHomeVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated unattached and then added through addView, so its root becomes a
     * child of this LinearLayout.
     */
    val binding: ScrollableListBinding5 =
        ScrollableListBinding5.inflate(LayoutInflater.from(context), this, false).also {
            it.recyclerView.layoutManager = RecyclerLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.recyclerView.setHasFixedSize(true)
            it.recyclerView.setItemViewCacheSize(20)
            it.recyclerView.adapter = VideoAdapter()
            it.recyclerView.isNestedScrollingEnabled = false
            // Construction throws ClassCastException if RecyclerLayoutManager is not a
            // LinearLayoutManager.
            val manager =
                it.recyclerView.layoutManager as LinearLayoutManager // Recycler layout must be linear
            it.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The indicator follows the last partly or fully visible position; with three
                    // cards in view starting at 0, it reports 2.
                    binding.scrollBar.updateIndicator(manager.findLastVisibleItemPosition(), recyclerView)
                }
            })
            addView(it.root)
        }

    var homeListener: ClickListener? = null

    /**
     * homeListener is stored even when the adapter is not a VideoAdapter, in which case the other
     * callbacks are dropped.
     */
    fun bindListeners(
        listener: ClickListener,
        shareListener: ShareListener,
        favoriteListener: (Boolean, Int, BounceCheckbox, cb: () -> Unit) -> Unit,
    ) {
        homeListener = listener
        (binding.recyclerView.adapter as? VideoAdapter)
            ?.let {
                it.listener = listener
                it.shareListener = shareListener
                it.favoriteListener = favoriteListener
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The listener removes itself after its first layout pass, so it does not reset the scroll
        // bar on every later layout.
        binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.scrollBar.scrollToStartAndRestore(binding.recyclerView)
                binding.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Each item's ViewType ordinal is its RecyclerView view type, and onCreateViewHolder turns any
     * type except SeeMore into a video card.
     */
    sealed class ItemView(val viewType: ViewType) {
        object SeeMoreItem : ItemView(ViewType.SeeMore)

        data class VideoItem(val video: VideoResponse2.VideoData) : ItemView(ViewType.Video)
    }

    enum class ViewType {
        Video,
        SeeMore,
    }

    inner class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Set on the first scroll and reset by replaceItems, so the bar setup runs again for the new items.
         */
        private var scrollReported = false

        val items = mutableListOf<ItemView>()

        var listener: ClickListener? = null
        var shareListener: ShareListener? = null
        var favoriteListener: ((Boolean, Int, BounceCheckbox, cb: () -> Unit) -> Unit)? = null

        /**
         * This defaults to the device's current time until updateCalendar supplies one, and every
         * video card is bound with this same calendar.
         */
        private var calendar = Calendar.getInstance()

        override fun getItemViewType(position: Int): Int {
            return items[position].viewType.ordinal
        }

        override fun getItemCount() = items.size

        /**
         * Each attach adds another scroll listener, and all of them share the single
         * scrollReported flag.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!scrollReported) {
                        // An empty list still gets one indicator, selected at 0; five items give
                        // five indicators with position 1 selected.
                        val total = if (items.isEmpty()) 1 else items.size
                        binding.scrollBar.createIndicators(total, recyclerView)
                        binding.scrollBar.updateIndicator(if (items.isEmpty()) 0 else 1, recyclerView)
                        scrollReported = true
                    }
                }
            })
        }

        /**
         * See-more holders get only the tap handler, while video holders get date, item, card,
         * share and favorite handlers.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is SeeMoreViewHolder) {
                holder.binding.imageView.setOnClickListener(::onSeeMoreClicked)
            } else if (holder is VideoViewHolder) {
                // This cast holds only while video holders are created solely for VideoItem
                // entries; a mismatch throws here.
                val videoData = (items[position] as ItemView.VideoItem).video
                holder.binding.setDate(calendar)
                holder.binding.setItem(videoData)
                holder.binding.root.setOnClickListener { onVideoClicked(videoData, it) }
                holder.binding.arrow.setOnClickListener { onShareClicked(videoData, it) }
                // The favorite callback receives the checkbox's current checked state, the video
                // id, the checkbox and the completion callback from setClickListenerOnce.
                holder.binding.checkbox.setClickListenerOnce { _, callback ->
                    favoriteListener?.invoke(
                        holder.binding.checkbox.isChecked,
                        videoData.videoId,
                        holder.binding.checkbox,
                        callback
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return if (viewType == ViewType.SeeMore.ordinal) {
                SeeMoreViewHolder(ImageBinding.inflate(layoutInflater, parent, false))
            } else {
                VideoViewHolder(DatePickerItemBinding.inflate(layoutInflater, parent, false)).also {
                    // The card's width and height come from dimension resources and override the
                    // sizes the inflated layout declared.
                    it.binding.root.layoutParams.width =
                        resources.getDimensionPixelSize(R.dimen.home_item_video_width)
                    it.binding.root.layoutParams.height =
                        resources.getDimensionPixelSize(R.dimen.home_item_video_height)
                }
            }
        }

        /**
         * Only the reference changes; cards already bound keep the old calendar until they are
         * rebound.
         */
        fun updateCalendar(currentCal: Calendar) {
            calendar = currentCal
        }

        /**
         * This re-arms indicator creation for the next scroll and rebinds every card through a
         * full data set change.
         */
        fun replaceItems(value: List<ItemView>) {
            items.clear()
            items.addAll(value)
            scrollReported = false
            notifyDataSetChanged()
        }

        private fun onSeeMoreClicked(view: View) {
            listener?.trackEvent("video")
        }

        private fun onVideoClicked(
            videoData: VideoResponse2.VideoData,
            view: View
        ) {
            listener?.onBannerClick(view, videoData.videoId)
        }

        private fun onShareClicked(
            videoData: VideoResponse2.VideoData,
            view: View
        ) {
            // Sharing sends only the title and share URL; nothing happens when shareListener is
            // unset.
            shareListener?.onShare(videoData.title, videoData.shareUrl)
        }

        private inner class SeeMoreViewHolder(val binding: ImageBinding) :
            RecyclerView.ViewHolder(binding.root)

        private inner class VideoViewHolder(val binding: DatePickerItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
