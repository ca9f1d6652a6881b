package jp.co.valvilio.nba.menu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Opens [cls] as the app would, lets its loads run for [seconds], and returns it. */
fun <T : Activity> open(cls: Class<T>, seconds: Int = 4): T {
    val activity = Robolectric.buildActivity(cls).setup().visible().get()
    repeat(seconds * 10) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    return activity
}

/** The texts shown on the activity's screen. */
fun Activity.texts(): List<String> {
    val texts = mutableListOf<String>()
    fun walk(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(window.decorView)
    return texts
}

/** The items the screen's first list holds (its adapter's count), -1 when it has none. */
fun Activity.listCount(): Int {
    fun find(view: View): androidx.recyclerview.widget.RecyclerView? {
        if (view is androidx.recyclerview.widget.RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
    return find(window.decorView)?.adapter?.itemCount ?: -1
}

/** The items the screen's paged lists hold (every RecyclerView whose adapter pages), laid out or not. */
fun Activity.pagedItems(): List<Any?> {
    val items = mutableListOf<Any?>()
    fun walk(view: View) {
        ((view as? androidx.recyclerview.widget.RecyclerView)?.adapter as? androidx.paging.PagingDataAdapter<*, *>)
            ?.let { items.addAll(it.snapshot().items) }
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(window.decorView)
    return items
}
