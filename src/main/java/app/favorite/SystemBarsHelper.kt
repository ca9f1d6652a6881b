/*
 * Hides or restores the status and navigation bars for a window, doing nothing when either the
 * window or the view is null.
 */
package app.favorite

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object SystemBarsHelper {
    fun hideSystemBars(window: Window?, view: View?) {
        if (window == null) return
        if (view == null) return

        val windowInsetsController = WindowInsetsControllerCompat(window, view)

        // Lays the content out edge to edge with the bars hidden; a swipe shows them briefly
        // without changing this state.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun showSystemBars(window: Window?, view: View?) {
        if (window == null) return
        if (view == null) return

        val windowInsetsController = WindowInsetsControllerCompat(window, view)

        // Makes the content fit inside the system bars again before showing them.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }
}
