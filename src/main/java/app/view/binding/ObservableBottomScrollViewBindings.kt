/*
 * Data-binding adapter for android:isFullscreen that stores the flag, then scrolls to the top when
 * fullscreen or back to scrollPosition otherwise.
 */
package app.view.binding

import androidx.databinding.BindingAdapter
import jp.co.valvilio.nba.screen.view.ObservableBottomScrollView

object ObservableBottomScrollViewBindings {

    @JvmStatic
    @BindingAdapter(value = ["android:isFullscreen"])
    fun bindFullscreen(view: ObservableBottomScrollView, fullscreen: Boolean) {
        view.isFullscreen = fullscreen

        if (view.isFullscreen) {
            view.scrollTo(0, 0)
        } else {
            view.scrollTo(0, view.scrollPosition)
        }
    }
}
