package app.favorite

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * Sizes the player views lay themselves out by (16:9 of the screen width, or at least the display
 * height in landscape fullscreen). Written from its callers (the playback views).
 */
object ViewportUtils {

    /**
     * The app's usable area in pixels (system bars excluded).
     */
    fun getScreenSize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * The whole display in pixels, system bars included.
     */
    @Suppress("DEPRECATION")
    fun getDisplaySize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return getScreenSize(context)
        return Point().also { windowManager.defaultDisplay.getRealSize(it) }
    }
}
