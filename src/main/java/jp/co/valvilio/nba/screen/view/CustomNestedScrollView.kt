/*
 * Vertical NestedScrollView that passes scroll changes to one optional listener and remembers the
 * last vertical offset. Setting isFullscreen stops it from intercepting touches, so child views
 * get them. It also freezes scrollPosition at the value from before fullscreen began.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class CustomNestedScrollView : NestedScrollView {
    /**
     * Holds the last y offset from onScrollChanged while isFullscreen was false. It does not
     * change during fullscreen and is never reset here.
     */
    var scrollPosition = 0
    var isFullscreen = false
    private var scrollListener: OnScrollListener? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
    }

    fun setOnScrollListener(listenerOn: OnScrollListener?) {
        scrollListener = listenerOn
    }

    /**
     * Returning false skips NestedScrollView's own drag detection, so a drag starting on a child
     * is not turned into a scroll.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isFullscreen) {
            // In fullscreen mode touch events are not intercepted
            false
        } else super.onInterceptTouchEvent(ev)
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        if (scrollListener != null) scrollListener!!.onScrolled(x, y, oldx, oldy)
        if (!isFullscreen) {
            scrollPosition = y
        }
    }

    interface OnScrollListener {
        fun onScrolled(x: Int, y: Int, oldx: Int, oldy: Int)
    }
}
