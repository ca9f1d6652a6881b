/*
 * Data binding adapters and View extensions for height, top margin, visibility by publish date,
 * delayed fade-in and two click guards. setClickListenerOnce disables the view on click and keeps
 * it disabled until the listener invokes the EnableViewAction it receives, while
 * setSafeClickListener re-enables it on its own after 300 ms on the main looper. bindLimitClick
 * uses the first guard; bindSafeClick and its three aliases use the timed one.
 */
@file:JvmName("ViewBindingsKt")

package app.binding

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import app.favorite.AnimationHelper
import app.favorite.AppUtil
import app.favorite.ReadyCallbackRegistrar
import java.util.Calendar

fun View.setHeight(height: Int) {
        layoutParams.apply {
                this.height = height
                // The params are reassigned, not just mutated, because the setter is what makes
                // the view lay itself out again with the new height.
                layoutParams = this
        }
}

@BindingAdapter("android:publishAt", "android:currentCalendar")
fun View.bindPublishAt(publishAt: String?, currentCalendar: Calendar?) {
        // A missing date or calendar hides the view rather than guessing.
        if (publishAt.isNullOrEmpty() || currentCalendar == null) {
                this.visibility = View.GONE
                return
        }
        val publishCalendar = Calendar.getInstance().apply { time = publishAt.parseDate() }
        val diffInDays = AppUtil.daysBetween(currentCalendar, publishCalendar)
        // Any day difference below 7 shows the view, including negative ones; for example 3 shows
        // it and 7 hides it.
        this.visibility = if (diffInDays < 7) View.VISIBLE else View.GONE
}

fun ViewGroup.replaceChild(child: View) {
        removeAllViews()
        addView(child)
}

@BindingAdapter("android:default_height")
fun View.bindDefaultHeight(height: Float) {
        // The float is truncated, so 48.9 becomes a height of 48.
        this.setHeight(height.toInt())
}

@BindingAdapter("android:limitClick")
fun View.bindLimitClick(listener: ReadyCallbackRegistrar) {
        setClickListenerOnce { _, readyCallback -> listener.onReady(readyCallback) }
}

fun <T : View> T.setClickListenerOnce(listener: (T, () -> Unit) -> Unit) {
        setOnClickListener(null)
        setOnClickListener { v ->
                @Suppress("UNCHECKED_CAST") val view = v as? T ?: return@setOnClickListener
                // If the listener never calls the ready callback, the view stays disabled for
                // good.
                view.isEnabled = false
                listener(view, EnableViewAction(view))
        }
}

@BindingAdapter("android:safeClick")
fun View.bindSafeClick(listener: View.OnClickListener) {
        this.setSafeClickListener { listener.onClick(this) }
}

/**
 * The safe click of [bindSafeClick] under the names the binding classes call.
 */
fun View.bindOnClick(listener: View.OnClickListener) = bindSafeClick(listener)

fun View.setClickListener(listener: View.OnClickListener) = bindSafeClick(listener)

fun View.setOnClick(listener: View.OnClickListener) = bindSafeClick(listener)

fun <T : View> T.setSafeClickListener(listener: (T) -> Unit) {
        setOnClickListener(null)
        setOnClickListener { v ->
                @Suppress("UNCHECKED_CAST") val view = v as? T ?: return@setOnClickListener
                view.isEnabled = false

                // Taps within the 300 ms window are dropped. The re-enable is posted before the
                // listener runs, so it still happens if the listener throws.
                Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 300L)

                listener(view)
        }
}

@BindingAdapter("android:layout_marginTop")
fun View.bindLayoutMarginTop(height: Float) {
        (layoutParams as ViewGroup.MarginLayoutParams).run {
                // Only the top margin changes, truncated to an int; a view whose params are not
                // MarginLayoutParams makes the cast throw ClassCastException.
                setMargins(leftMargin, height.toInt(), rightMargin, bottomMargin)
                layoutParams = this
        }
}

fun View.startCreateAnimationDelayed() {
        // An already visible view is left alone, so the animation does not replay.
        if (visibility == View.VISIBLE) return
        postDelayed(
                {
                        this.visibility = View.VISIBLE
                        AnimationHelper().fadeSlideIn(this)
                },
                100L
        )
}
