/*
 * Horizontal list that sets its side padding so a configured number of items, optionally plus a
 * peek at the neighbours, fits the width, and that reports the first visible position while
 * scrolling. Attributes read in init set the item count, optional snapping and the peek. A
 * one-shot global layout listener records the widths for both orientations, and applyPadding
 * reuses them after rotation. Because clipToPadding is off, items are still drawn inside the
 * padding.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.ids.StyleableIds
import jp.co.valvilio.nba.screen.RecyclerLayoutManager

class MultipleVisibleItemHorizontalRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {

    private val scrollListener = ScrollListener()

    private var portraitWidth = 0
    private var landscapeWidth = 0

    private val visibleItemCount: Int
    private val snapToItem: Boolean
    private val itemPeek: Float
    private var positionChangeListener: ((Int) -> Unit)? = null

    /**
     * Runs once after the first layout and then removes itself; lazy lets the lambda refer to this
     * same listener. The width for the other orientation is taken from the root view's height.
     */
    private val layoutListener: OnGlobalLayoutListener by lazy {
        OnGlobalLayoutListener {

            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                portraitWidth = width
                landscapeWidth = rootView.height
            } else {
                portraitWidth = rootView.height
                landscapeWidth = width
            }
            applyPadding()

            setHasFixedSize(true)
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    init {

        val typedArray = context.theme.obtainStyledAttributes(
            attrs, StyleableIds.multipleVisibleItemHorizontalRecyclerView, 0, 0
        )
        try {
            visibleItemCount = typedArray.getInteger(2, 1)
            snapToItem = typedArray.getBoolean(1, false)
            // A true attribute adds 1.25 item widths of peek to the divisor used by applyPadding.
            itemPeek = if (typedArray.getBoolean(0, false)) 1.25f else 0f
        } finally {
            typedArray.recycle()
        }

        if (snapToItem) {
            val helper: SnapHelper = LinearSnapHelper()
            helper.attachToRecyclerView(this)
        }

        addOnScrollListener(scrollListener)
        setHasFixedSize(true)
        clipToPadding = false

        layoutManager = RecyclerLayoutManager(context, HORIZONTAL, false)

        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun setOnPositionChangeListener(action: (pos: Int) -> Unit) {
        positionChangeListener = action
    }

    private fun applyPadding() {
        val baseWidth = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitWidth
        } else {
            landscapeWidth
        }
        // Padding per side is (base - base/(count + peek)) / 2: base 1080, count 1 and peek 1.25
        // give (1080 - 480) / 2 = 300. Count 1 without peek gives 0, which leaves the existing
        // padding unchanged.
        val padding =
            ((baseWidth - (baseWidth / (visibleItemCount + itemPeek))) / 2).toInt()
        if (padding > 0) {
            setPadding(
                padding, paddingTop, padding, paddingBottom
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        applyPadding()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Removing first keeps a single registration, since init already added the same listener.
        removeOnScrollListener(scrollListener)
        addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        removeOnScrollListener(scrollListener)
    }

    @Suppress("EmptyFunctionBlock")
    private inner class ScrollListener : OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The cast fails if the layout manager is replaced with one that is not a
            // LinearLayoutManager.
            val positionLeftmost =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

            // Never reports -1 when no item is visible.
            if (positionLeftmost >= 0) {
                positionChangeListener?.invoke(positionLeftmost)
            }
        }
    }

    companion object
}
