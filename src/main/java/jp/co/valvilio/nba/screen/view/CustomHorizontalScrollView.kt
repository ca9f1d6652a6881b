/*
 * Extends HorizontalScrollView so one registered listener hears every scroll change, called after
 * the base class has handled it, with the new and old scroll offsets.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class CustomHorizontalScrollView : HorizontalScrollView {
    private var scrollListener: OnScrollListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        scrollListener?.onScrolled(x, y, oldx, oldy)
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setOnScrollListener(listenerOn: OnScrollListener) {
        this.scrollListener = listenerOn
    }

    interface OnScrollListener {
        fun onScrolled(x: Int, y: Int, oldx: Int, oldy: Int)
    }
}
