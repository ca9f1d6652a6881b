/*
 * Keeps a sticky header in step with a list shown inside a custom nested scroll view. Callers
 * register header views by list position. On each scroll, the controller picks the registered view
 * closest above the scroll top whose item is a Header and hands it to the callbacks to stick. It
 * also sets a push offset so the next header below slides the stuck one up. A separate set of
 * views only gets its horizontal scroll synced, and release detaches the scroll listener and
 * clears both collections.
 */
package gamedetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ranking.StickyHeaderDecoration
import jp.co.valvilio.nba.screen.view.CustomNestedScrollView

class StickyHeaderController(
    private val targetScrollView: CustomNestedScrollView,
    private val list: List<PlayerBoxScoreFragment.Item>,
    private val listener: StickyHeaderDecoration.HeaderCallbacks) {

    private var headerViews = mutableSetOf<View>()
    private val headerViewMap = hashMapOf<Int, View>()
    private var currentHeaderPosition = RecyclerView.NO_POSITION
    private var headerHeight = -1

    /**
     * With scrollY 500 and headers at y 0, 300 and 800, only 0 and 300 pass the filter, and 300 is
     * chosen as the header to stick.
     */
    private fun onScrollChanged() {

        val filterMap : MutableMap<Int, View> = mutableMapOf()
        headerViewMap.keys.forEach {
            val view = headerViewMap[it]!!
            if (targetScrollView.scrollY > view.y) {
                filterMap[it] = view
            }
        }
        // get closest header
        val filterMaxEntry = filterMap.maxByOrNull {
            it.value.y
        }
        filterMaxEntry?.let {
            val position = it.key
            if (position >= 0 && list.size > position && list[position].type == PlayerBoxScoreFragment.Item.ItemType.Header) {
                val headerView = listener.getHeaderView(position)
                // The height is taken once from the first matched header and then used for every
                // header.
                if (headerHeight == -1) {
                    headerHeight = it.value.height
                }
                updatePushOffset()
                // The push offset is refreshed on every scroll, but stickHeader runs only when the
                // chosen position changes.
                if (currentHeaderPosition == position) return

                currentHeaderPosition = position
                listener.stickHeader(headerView)
            }
        }
    }

    /**
     * Uses the closest header at or below the scroll top. With headerHeight 100 and scrollY 500, a
     * header at 560 gives an offset of 560 - 600 = -40, while one at 700 gives 0.
     */
    private fun updatePushOffset() {
        val filterMap : MutableMap<Int, View> = mutableMapOf()
        headerViewMap.keys.forEach {
            val view = headerViewMap[it]!!
            if (targetScrollView.scrollY <= view.y) {
                filterMap[it] = view
            }
        }
        val filterMaxEntry = filterMap.minByOrNull {
            it.value.y
        }

        if (filterMaxEntry != null) {
            if (targetScrollView.scrollY <= filterMaxEntry.value.y &&
                (headerHeight + targetScrollView.scrollY) >= filterMaxEntry.value.y
            ) {
                listener.setHeaderOffset(filterMaxEntry.value.y - (headerHeight + targetScrollView.scrollY))
            } else {
                listener.setHeaderOffset(0f)
            }
        } else {
            listener.setHeaderOffset(0f)
        }
    }

    /**
     * These views only receive scrollX from setHeaderScrollX and play no part in choosing the
     * header.
     */
    fun addHeaderView(v: View) {
        headerViews.add(v)
    }

    fun registerHeader(v: View, position: Int) {
        headerViewMap[position] = v
    }

    fun release() {
        targetScrollView.setOnScrollListener(null)
        headerViews.clear()
        headerViewMap.clear()
    }

    fun setHeaderScrollX(scrollX: Int) {
        headerViews.forEach { view ->
            view.scrollX = scrollX
        }
    }

    /**
     * The scroll listener is attached as soon as the object is built. The scroll coordinates
     * passed to it are ignored, and everything is recomputed from the current scrollY.
     */
    init {
        targetScrollView.setOnScrollListener(object : CustomNestedScrollView.OnScrollListener {
            override fun onScrolled(x: Int, y: Int, oldx: Int, oldy: Int) {
                onScrollChanged()
            }
        })
    }

    companion object
}
