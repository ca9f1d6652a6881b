/*
 * Shows two horizontal card lists, each with its own scroll-bar indicator: a trend list and a list
 * of the user's threads. `init` inflates the binding and gives each list a layout manager, its
 * adapter and a scroll listener that moves its bar to the last visible item, then adds the
 * inflated root as this view's child. `bindListeners` sends the click listener to both adapters
 * but the check listener only to the trend adapter. Each adapter builds its bar's indicators on
 * the first scroll event. After a configuration change, both bars re-sync on the next layout.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingRecyclerAdapter
import app.binding.setClickListenerOnce
import app.binding.setSafeClickListener
import app.databinding.CalendarCardBinding3
import app.databinding.ScrollBarListBinding
import app.favorite.ClickListener
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import app.model.ThreadResponse
import app.nba.model.ItemStatus
import java.util.Calendar

class TopHomeCommunityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent false, so it only becomes a child when `init` adds its root.
     */
    val binding = ScrollBarListBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        // Shared setup for both lists. Nested scrolling is turned off so each list scrolls on its
        // own. The cast to LinearLayoutManager throws ClassCastException if RecyclerLayoutManager
        // does not extend it.
        val setupRecyclerView: (RecyclerView, RecyclerViewScrollBar, RecyclerView.Adapter<*>) -> Unit =
            { recyclerView, scrollBar, adapter ->
                recyclerView.layoutManager = RecyclerLayoutManager(context, HORIZONTAL, false)
                recyclerView.setHasFixedSize(true)
                recyclerView.adapter = adapter
                recyclerView.isNestedScrollingEnabled = false

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Runs on every scroll, so the bar always follows the last fully or partly
                        // visible position.
                        scrollBar.updateIndicator(
                            layoutManager.findLastVisibleItemPosition(),
                            recyclerView
                        )
                    }
                })
            }

        // The trend adapter passes true for isEnableFavorite, and the thread adapter passes false,
        // which decides whether the header flag can ever be shown.
        setupRecyclerView(binding.firstList, binding.firstScrollBar, TrendAdapter(context))
        setupRecyclerView(binding.secondList, binding.secondScrollBar, MyThreadAdapter(context))

        addView(binding.root)
    }

    var homeListener: ClickListener? = null
    private var itemCheckListener: ((Boolean, Int, BounceCheckbox, () -> Unit) -> Unit)? = null

    /**
     * The `as?` casts make each line do nothing if a list holds another adapter type.
     * MyThreadAdapter never gets a check listener, so its checkbox taps end in the base no-op.
     */
    fun bindListeners(
        listener: ClickListener,
        fListener: (Boolean, Int, BounceCheckbox, () -> Unit) -> Unit
    ) {
        homeListener = listener
        itemCheckListener = fListener
        (binding.firstList.adapter as? TrendAdapter)?.listener = listener
        (binding.firstList.adapter as? TrendAdapter)?.setCheckListener(fListener)
        (binding.secondList.adapter as? MyThreadAdapter)?.listener = listener
    }

    /**
     * Each global-layout listener removes itself in its first callback, so a configuration change
     * re-syncs each bar exactly once.
     */
    override fun onConfigurationChanged(
        newConfig: Configuration?
    ) {
        super.onConfigurationChanged(newConfig)
        // Re-sync the scroll bars once the lists have been laid out again
        binding.firstList.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.firstScrollBar.scrollToStartAndRestore(binding.firstList)
                binding.firstList.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        binding.secondList.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.secondScrollBar.scrollToStartAndRestore(binding.secondList)
                binding.secondList.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Inner class, so subclasses can reach the outer binding and its scroll bars directly.
     */
    abstract inner class HomeItemAdapter(
        private val context: Context,
        private val isEnableFavorite: Boolean
    ) : BindingRecyclerAdapter<CalendarCardBinding3, ThreadResponse.Thread>(context) {
        var listener: ClickListener? = null
        /**
         * Starts as the time the adapter was created. Only rows bound after `updateCalendar` see a
         * new value; rows already on screen keep the old one until they are rebound.
         */
        private var calendar: Calendar = Calendar.getInstance()
        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CalendarCardBinding3 {
            return CalendarCardBinding3.inflate(inflater, parent, false).apply {
                // Every card gets the same fixed pixel size, default_41 wide and default_35 high.
                root.layoutParams = LinearLayout.LayoutParams(
                    context.resources.getDimensionPixelSize(R.dimen.default_41),
                    context.resources.getDimensionPixelSize(R.dimen.default_35),
                )
            }
        }

        /**
         * The item's dispStatus must map to ItemStatus.SHOW before the flag, card clicks or
         * checkbox taps have any effect.
         */
        override fun bindItem(binding: CalendarCardBinding3, item: ThreadResponse.Thread, position: Int) {
            binding.setItem(item)
            binding.setDate(calendar)
            // For example, a SHOW item in the trend list gets the flag set to true. The same item
            // in the thread list gets false.
            binding.header.setFemaleFlag(
                isEnableFavorite && ItemStatus.fromApiKey(item.dispStatus) == ItemStatus.SHOW
            )
            binding.container.setSafeClickListener {
                if (ItemStatus.fromApiKey(item.dispStatus) == ItemStatus.SHOW)
                    listener?.onCommunityClick(it, item.threadId)
            }

            // The callback from setClickListenerOnce is passed on unchanged, so whoever handles
            // the check decides when to call it.
            binding.header.checkbox.setClickListenerOnce { view, callback ->
                if (ItemStatus.fromApiKey(item.dispStatus) == ItemStatus.SHOW)
                    onCheckChanged(view, item.threadId, callback)
            }

        }

        /**
         * A no-op by default; only TrendAdapter overrides it.
         */
        open fun onCheckChanged(view: BounceCheckbox, threadId: Int, callback: () -> Unit) {}

        fun updateCalendar(currentCal: Calendar) {
            calendar = currentCal
        }

    }

    inner class TrendAdapter(context: Context) : HomeItemAdapter(context, true) {
        private var checkListener: ((Boolean, Int, BounceCheckbox, () -> Unit) -> Unit)? = null
        private var scrolled = false

        fun setCheckListener(listener: (Boolean, Int, BounceCheckbox, () -> Unit) -> Unit) {
            this.checkListener = listener
        }

        /**
         * The `scrolled` flag belongs to this adapter, so attaching it again adds another listener
         * but does not rebuild the indicators once they exist.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Indicators are built only once, on the first scroll event
                    if (!scrolled) {
                        // One indicator per item, but at least one. For example, 5 items give 5
                        // indicators with position 1 marked, while an empty list gives 1 indicator
                        // with position 0 marked.
                        binding.firstScrollBar
                            .createIndicators(
                                if (snapshot().isEmpty()) 1 else snapshot().size,
                                recyclerView
                            )
                        binding.firstScrollBar.updateIndicator(
                            if (snapshot().isEmpty()) 0 else 1,
                            recyclerView
                        )
                        // After this, only the listener added in `init` updates the indicator.
                        scrolled = true
                    }
                }
            })
        }

        override fun onCheckChanged(view: BounceCheckbox, threadId: Int, callback: () -> Unit) {
            // Sends the checkbox's current isChecked state together with the thread id, the view
            // and the callback.
            checkListener?.invoke(view.isChecked, threadId, view, callback)
        }
    }

    /**
     * Has no header flag and no check handling; only card clicks reach the listener.
     */
    inner class MyThreadAdapter(context: Context) : HomeItemAdapter(context, false) {
        private var scrolled = false

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Indicators are built only once, on the first scroll event
                    if (!scrolled) {
                        // Same sizing rule as the trend list, applied to the second bar.
                        binding.secondScrollBar.createIndicators(
                            if (snapshot().isEmpty()) 1 else snapshot().size,
                            recyclerView
                        )
                        binding.secondScrollBar.updateIndicator(
                            if (snapshot().isEmpty()) 0 else 1,
                            recyclerView
                        )
                        scrolled = true
                    }
                }
            })
        }
    }

}
