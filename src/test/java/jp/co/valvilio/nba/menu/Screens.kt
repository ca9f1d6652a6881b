package jp.co.valvilio.nba.menu

import android.app.Activity
import jp.co.valvilio.nba.start.AppStart
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import android.widget.TextView
import java.util.concurrent.TimeUnit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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

/** The fragments of this manager and, in turn, of their children. */
fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/** The first view in this tree that is a TextView showing [text], null when none is. */
fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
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

/** Lets the app run [seconds] of its time (loads, posts, clicks' follow-ups), or until [until] holds. */
fun settle(seconds: Int = 3, until: (() -> Boolean)? = null) {
    repeat(seconds * 10) {
        if (until?.invoke() == true) return
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    // A condition on a server or an app thread gets more real time on a loaded machine.
    if (until != null) settleWithin(seconds * 3, until)
}

/** Runs the main looper until [until] holds or [seconds] of real time have passed (waits on servers and app threads). */
fun settleWithin(seconds: Int, until: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!until() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/** Opens the activity of [intent] as the app starts it, and lets its loads run. */
fun openIntent(intent: android.content.Intent, seconds: Int = 4): Activity {
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    val activity = Robolectric.buildActivity(cls, intent).setup().visible().get()
    settle(seconds)
    return activity
}

/** The data binding of the first row the screen's first list shows. */
fun <T : androidx.databinding.ViewDataBinding> Activity.firstRow(): T {
    fun find(view: View): androidx.recyclerview.widget.RecyclerView? {
        if (view is androidx.recyclerview.widget.RecyclerView && view.childCount > 0) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
    return androidx.databinding.DataBindingUtil.getBinding(find(window.decorView)!!.getChildAt(0))!!
}

/**
 * Signs in as a person does (AppStart.signIn), unless an earlier test of this JVM already did: then this test's app
 * gets back the settings that sign-in saved (AppStart.restoreSignIn).
 */
fun signedIn() {
    if (jp.co.valvilio.nba.util.LoginHelper.hasSession) return jp.co.valvilio.nba.start.AppStart.restoreSignIn()
    val start = jp.co.valvilio.nba.start.AppStart().launch()
    // The splash goes on to the setup's welcome step (with its "Login") after its minimum time.
    repeat(20) { if ("Login" !in start.visibleTexts()) start.run(1) }
    start.signIn()
}

/** Runs [block] with one available single-game ticket in the API stand-in's user data (none by default), then takes it back. */
fun <T> withTicket(block: () -> T): T {
    val tickets = jp.co.valvilio.nba.start.AppStart.api!!.store().getAsJsonObject("user").getAsJsonArray("tickets")
    val ticket = com.google.gson.JsonParser.parseString("""{"id": 1, "status": "available", "name": "Single game ticket",
        "issued_at": "2026-12-01 00:00:00", "expired_at": "2027-01-31 23:59:59", "used_at": "", "used_for": "", "note": ""}""")
    tickets.add(ticket)
    try {
        return block()
    } finally {
        tickets.remove(ticket)
    }
}

/** Signed in, the app launched from its icon onto the top screen, its menu opened and Community tapped: the community screen. */
fun communityByTaps(): jp.co.valvilio.nba.start.AppStart {
    signedIn()
    // A person who finished the setup and agreed to the newest terms before.
    val agreed = app.nba.model.AgreementState.NewestAgreed.ordinal
    jp.co.valvilio.nba.start.AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("profile").addProperty("tos_agree_status", agreed)
    app.favorite.AppPreferences(jp.co.valvilio.nba.NbaApplication.appContext)
        .apply { isShowSpoilerSetting = false; isDidSetFirstFavoriteTeams = true; currentTermsStatus = agreed }
    val start = jp.co.valvilio.nba.start.AppStart().launch()
    start.runUntil { start.current is jp.co.valvilio.nba.screen.top.TopActivity }
    start.current!!.findViewById<View>(jp.co.valvilio.nba.R.id.image_start).tap()
    return start.run(2).tap("Community")
}

/** Taps the middle of this view's shown part as a finger does (the view there that takes taps, itself or one under it, must be enabled). */
fun View.tap() {
    check(tapTarget()?.isEnabled != false) { "tapped a disabled view" }
    val shown = android.graphics.Rect().also { check(isShown && getGlobalVisibleRect(it)) { "$this is not on the screen" } }
    val x = shown.exactCenterX()
    val y = shown.exactCenterY()
    val time = android.os.SystemClock.uptimeMillis()
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
        val event = android.view.MotionEvent.obtain(time, time, action, x, y, 0)
        rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    ShadowLooper.idleMainLooper()
}

/** Drags a finger [dx] pixels sideways (negative: to the left) from the middle of this view's shown part, in steps over time. */
fun View.swipe(dx: Float) {
    val shown = android.graphics.Rect().also { check(isShown && getGlobalVisibleRect(it)) { "$this is not on the screen" } }
    val down = android.os.SystemClock.uptimeMillis()
    fun send(action: Int, x: Float) = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, shown.exactCenterY(), 0)
        .also { rootView.dispatchTouchEvent(it) }.recycle()
    send(android.view.MotionEvent.ACTION_DOWN, shown.exactCenterX())
    for (step in 1..10) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        send(if (step < 10) android.view.MotionEvent.ACTION_MOVE else android.view.MotionEvent.ACTION_UP, shown.exactCenterX() + dx * step / 10)
    }
    ShadowLooper.idleMainLooper()
}

/** Clicks this view as [View.performClick] does, but only while it is enabled: a person can't tap a disabled view. */
fun View.clickEnabled(): Boolean { check(isEnabled) { "tapped a disabled view: $this" }; return performClick() }

private fun View.tapTarget(): View? = generateSequence(this) { it.parent as? View }.firstOrNull { it.isClickable }

/** The TextView saying [text] that shows on the current screen (some of it inside the window), null while none does. */
fun jp.co.valvilio.nba.start.AppStart.shownText(text: String): View? {
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown && v.getGlobalVisibleRect(android.graphics.Rect())) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return current?.window?.decorView?.let(::find)
}

/** Taps [text] once it shows and takes taps, scrolling the screen's lists down to it as a person does, and lets the app run. */
fun jp.co.valvilio.nba.start.AppStart.tap(text: String): jp.co.valvilio.nba.start.AppStart {
    runUntil {
        shownText(text)?.let { it.tapTarget()?.isEnabled != false } == true || false.also {
            fun walk(v: View) {
                if (v.isShown && v.canScrollVertically(1) && v.getGlobalVisibleRect(android.graphics.Rect())) v.scrollBy(0, v.height / 2)
                else if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            }
            walk(current!!.window.decorView)
        }
    }
    (shownText(text) ?: error("no \"$text\" on ${visibleTexts()}")).tap()
    return run(2)
}

/** Signed in, the app started from the launcher and its start steps tapped through to the top screen. */
fun topFromLauncher(): AppStart {
    signedIn()
    val start = AppStart().launch().run(5)
    return start.runUntil(60) {
        listOf("Next", "Agree", "Show scores", "Done").firstOrNull { it in start.visibleTexts() }?.let { start.click(it).run(2) }
        start.current is jp.co.valvilio.nba.screen.top.TopActivity
    }
}

/** The top screen reached from the launcher, and its menu opened with the bar's Menu button. */
fun menuFromLauncher(): AppStart = topFromLauncher().also {
    it.current!!.findViewById<View>(jp.co.valvilio.nba.R.id.image_start).tap()
    it.run(3)
}

/** The video page of [title] reached from the launcher: the bottom bar's Videos tab, its Game highlights list, the video's row. */
fun videoFromLauncher(title: String): AppStart = topFromLauncher().also {
    it.current!!.findViewById<View>(jp.co.valvilio.nba.R.id.bottom_navigation).withText("Videos")!!.tap() // the tab, not Home's block title
}.run(2).tap("Game highlights").tap(title).also {
    it.runUntil { it.current is jp.co.valvilio.nba.screen.video.VideoDetailActivity }
}

/** Taps this view (a menu, a list to pick from), then the item showing [text] in the list it opens, as a finger does. */
fun View.tapItem(text: String) {
    tap()
    fun item() = android.view.WindowManagerGlobal.getInstance().windowViews.last().withText(text)?.takeIf { it.isShown }
    settleWithin(5) { item() != null }
    (item() ?: error("no \"$text\" in the list $this opens")).tap()
    settle(1)
}

/** The data binding of the first view at or under this one whose binding is a [T]. */
inline fun <reified T : androidx.databinding.ViewDataBinding> View.binding(): T =
    allViews.mapNotNull { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it) }.filterIsInstance<T>().first()

/**
 * A failed playback on the shown player (game or event page): its message says so in light text on the black player,
 * and the message and Try again stand clear of the player's controls, which stay up. Returns Try again.
 */
fun AppStart.playbackErrorClearOfControls(): View {
    val root = { current!!.window.decorView }
    val message = { root().findViewById<TextView>(jp.co.valvilio.nba.R.id.error_text) }
    runUntil { message()?.isShown == true }
    org.junit.Assert.assertEquals(RuntimeEnvironment.getApplication().getString(jp.co.valvilio.nba.R.string.error), message().text.toString())
    org.junit.Assert.assertTrue(android.graphics.Color.luminance(message().currentTextColor) > 0.5f) // on the black player
    val retry = root().findViewById<View>(jp.co.valvilio.nba.R.id.retry_button)
    org.junit.Assert.assertTrue(root().allViews.filterIsInstance<androidx.media3.ui.PlayerView>().first().isControllerFullyVisible) // the controls stay up
    fun rect(view: View) = android.graphics.Rect().also { view.getGlobalVisibleRect(it) }
    val controls = listOf(androidx.media3.ui.R.id.exo_prev, androidx.media3.ui.R.id.exo_rew_with_amount, androidx.media3.ui.R.id.exo_play_pause,
        androidx.media3.ui.R.id.exo_ffwd_with_amount, androidx.media3.ui.R.id.exo_next, jp.co.valvilio.nba.R.id.settings_image_view).map { rect(root().findViewById(it)) }
    org.junit.Assert.assertTrue(listOf(message(), retry).map(::rect).none { area -> controls.any { android.graphics.Rect.intersects(area, it) } })
    return retry
}
