/*
 * Pins a header over a RecyclerView. On each draw it finds the header for the first visible child,
 * measures it and updates its vertical offset so that the next header pushes it up. It hands the
 * header to the callbacks only when the header changes. It also keeps the horizontal scroll of the
 * views registered by addHeader in step. The callbacks decide which positions are headers and
 * supply, stick and move the header views.
 */
package app.ranking

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(
    private val callbacks: HeaderCallbacks,
) : RecyclerView.ItemDecoration() {

    private val headerViews = mutableSetOf<View>()
    /**
     * -1 until the first draw measures a header.
     */
    private var headerHeight = -1
    private var currentHeaderPosition = -1

    /**
     * Returns the first child whose vertical span holds contactPoint; when the header is taller,
     * the span is widened at both ends by the difference, e.g. header 60 and a child from 30 to 70
     * counts from 10 to 90.
     */
    private fun findChildAtContact(
        parent: RecyclerView,
        contactPoint: Float
    ): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (headerHeight > child.height) {
                if (child.bottom + (headerHeight - child.height)
                    > contactPoint && (child.top - (headerHeight - child.height)) <= contactPoint
                ) return child
            } else {
                if (child.bottom > contactPoint && child.top <= contactPoint) return child
            }
        }
        return null
    }

    /**
     * Walks back to the nearest header position, or -1 if there is none; with headers at 0 and 5,
     * item 7 gives 5.
     */
    private fun findHeaderPosition(itemPosition: Int): Int {
        var position = itemPosition
        while (!callbacks.isHeader(position)) {
            if (--position < 0) return -1
        }
        return position
    }

    private fun pushHeaderOffset(parent: RecyclerView) {
        val child = findChildAtContact(parent, headerHeight.toFloat()) ?: return
        if (callbacks.isHeader(parent.getChildAdapterPosition(child))) {
            // Pulls the pinned header up by the overlap, e.g. headerHeight 50 and a next-header
            // top of 30 give -20.
            val newHeaderOffset = (child.top - headerHeight).toFloat()
            callbacks.setHeaderOffset(newHeaderOffset)
        } else {
            val initialOffset = 0f
            callbacks.setHeaderOffset(initialOffset)
        }
    }

    fun addHeader(v: View) {
        headerViews.add(v)
    }

    fun scrollHeaders(x: Int) = headerViews.forEach {
        it.scrollX = x
    }

    fun alignHeaders() {
        if (headerViews.isNotEmpty()) {
            // Copies the largest scrollX to the other headers, so scrolls of 0, 120 and 80 all
            // become 120.
            val viewWithLargestScroll = headerViews.maxByOrNull { view ->
                view.scrollX
            } ?: return
            headerViews.filter { view -> view.scrollX != viewWithLargestScroll.scrollX }
                .forEach { view -> view.scrollX = viewWithLargestScroll.scrollX }
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val child = parent.getChildAt(0) ?: return
        val childPosition = parent.getChildAdapterPosition(child)
        if (childPosition == RecyclerView.NO_POSITION) return
        val headerPosition = findHeaderPosition(childPosition)
        val headerView = callbacks.getHeaderView(headerPosition)

        headerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("NewApi")
            override fun onGlobalLayout() {
                // Fires once, then replaces the measured value with the laid-out height.
                headerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                headerHeight = headerView.height
            }
        })

        // Exact parent width with unspecified height yields the header's natural height.
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        headerView.measure(widthSpec, heightSpec)
        if (headerHeight == -1) {
            headerHeight = headerView.measuredHeight
        }

        pushHeaderOffset(parent)
        // The offset is updated on every draw, but stickHeader runs only when the header position
        // changes.
        if (currentHeaderPosition == headerPosition) return
        currentHeaderPosition = headerPosition
        callbacks.stickHeader(headerView)
    }

    interface HeaderCallbacks {
        fun stickHeader(header: View)

        fun isHeader(itemPosition: Int): Boolean

        fun getHeaderView(headerPosition: Int): View

        fun setHeaderOffset(position: Float)
    }

    companion object
}
