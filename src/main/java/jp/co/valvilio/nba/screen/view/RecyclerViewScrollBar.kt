/*
 * A segmented indicator bar for a RecyclerView with a LinearLayoutManager. createIndicators fills
 * an inflated strip with equal-weight tabs, one per possible first-visible position, and
 * updateIndicator highlights the tab that matches a given position. Both take the step count from
 * the span of the visible range. scrollToStartAndRestore jumps to the top, rebuilds the tabs after
 * a delay and then scrolls back.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.valvilio.nba.R

class RecyclerViewScrollBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching the layout to this view is what lets findViewById below locate
        // linearLayoutIndicatorTabs.
        inflater.inflate(R.layout.recycler_view_scroll_bar, this, true)

    }

    private fun restoreAfterScroll(recyclerView: RecyclerView?, layoutManager: LinearLayoutManager, recentLastVisible: Int) {
        createIndicators(recyclerView?.adapter?.itemCount ?: 0, recyclerView)
        updateIndicator(layoutManager.findLastVisibleItemPosition(), recyclerView)
        layoutManager.scrollToPosition(recentLastVisible)
    }

    fun updateIndicator(currentPosition: Int, recyclerView: RecyclerView?) {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        // Without a LinearLayoutManager the divider falls back to 1.
        val screenDivider = layoutManager?.let {
            it.findLastVisibleItemPosition() - it.findFirstVisibleItemPosition()
        } ?: 1
        val layoutBar = findViewById<LinearLayout>(R.id.linearLayoutIndicatorTabs)
        // Maps a last-visible position to a tab: with 10 items and positions 0 to 3 visible the
        // divider is 3, so last visible 3 selects tab 0 and last visible 9 selects tab 6, the last
        // of 7 tabs.
        var index = currentPosition - screenDivider
        if (index < 0) index = 0

        for (i in 0 until layoutBar.childCount) {
            if (index == i) {
                layoutBar.getChildAt(i).setBackgroundResource(R.drawable.scroll_bar_tab_current)
            } else {
                layoutBar.getChildAt(i).background = null
            }
        }
    }

    fun scrollToStartAndRestore(recyclerView: RecyclerView?) {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        layoutManager.scrollToPosition(0)
        // The 300 ms wait lets the jump to position 0 lay out before restoreAfterScroll measures
        // the visible range, rebuilds and highlights the tabs, and only then returns to the
        // recorded last visible position.
        recyclerView.postDelayed({ restoreAfterScroll(recyclerView, layoutManager, lastVisibleItemPosition) }, 300)
    }

    fun createIndicators(itemCount: Int, recyclerView: RecyclerView?) {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        val screenDivider = layoutManager?.let {
            it.findLastVisibleItemPosition() - it.findFirstVisibleItemPosition()
        } ?: 1
        val layoutBar = findViewById<LinearLayout>(R.id.linearLayoutIndicatorTabs)
        layoutBar.removeAllViews()

        // 10 items with a divider of 3 give 7 tabs; lists no longer than the visible span still
        // keep one tab.
        var tabCount = itemCount - screenDivider
        if (tabCount < 1) {
            tabCount = 1
        }

        setBackgroundResource(R.drawable.scroll_bar_bg)

        for (i in 0 until tabCount) {
            val view = View(context)
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            params.weight = 1.0f
            view.layoutParams = params
            layoutBar.addView(view)
        }
    }

}
