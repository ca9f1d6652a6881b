/*
 * A NestedScrollView that calls a lambda whenever its scroll offset brings the bottom of its
 * content within scrollBottomMargin pixels, and stops intercepting touches in fullscreen mode. The
 * bottom check and the saved scrollPosition both run only once a listener is set, and
 * scrollPosition stops updating while fullscreen.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class ObservableBottomScrollView(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {

    var scrollBottomMargin = 0

    private var fullscreen = false
    var scrollPosition = 0
    private var scrollToBottomListener: OnScrollToBottomListener? = null

    var isFullscreen: Boolean
        get() = fullscreen
        set(value) {
            fullscreen = value
        }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves touch streams to the child views, so drags are not taken over as
        // scrolls.
        return if (fullscreen) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        val child = getChildAt(0) ?: return
        // without a listener the scroll position is not tracked either
        scrollToBottomListener ?: return
        // The visible bottom edge is compared with the content height less the margin: with height
        // 800, y 1150, child height 2000 and margin 100, 1950 >= 1900 fires, and it fires again on
        // every scroll event inside that zone.
        if (height + y >= child.height - scrollBottomMargin) {
            scrollToBottomListener?.onScrolledToBottom(this)
        }
        // save away the scroll position only if we're not in fullscreen mode
        if (!fullscreen) {
            scrollPosition = y
        }
    }

    /**
     * The isFullscreen property setter already compiles to setFullscreen(boolean), so this
     * function needs another JVM name.
     */
    @JvmName("setFullscreenMode")
    fun setFullscreen(value: Boolean) {
        fullscreen = value
    }

    fun setScrollToBottomListener(listener: (scrollView: ObservableBottomScrollView) -> Unit) {
        this.scrollToBottomListener = ScrollListenerWrapper(listener)
    }

    interface OnScrollToBottomListener {
        fun onScrolledToBottom(scrollView: ObservableBottomScrollView)
    }

    private class ScrollListenerWrapper(private val listener: (scrollView: ObservableBottomScrollView) -> Unit) : OnScrollToBottomListener {
        override fun onScrolledToBottom(scrollView: ObservableBottomScrollView) {
            listener.invoke(scrollView)
        }
    }
}
