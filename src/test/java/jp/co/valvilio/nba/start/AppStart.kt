package jp.co.valvilio.nba.start

import android.app.Activity
import android.app.Service
import app.favorite.AppPreferences
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import java.io.File
import jp.co.valvilio.nba.util.LoginHelper
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import chatserver.ChatServer
import stub.auth.AuthStubServer
import stub.auth.StandInBrowser
import stubs.analytics.AnalyticsStandIn
import stubs.api.ApiStandIn

/**
 * Does what the phone does when the app is started: the app is created from the manifest (by
 * Robolectric), the launcher activity (or, given a URL, the activity whose intent filter takes it)
 * is launched, and every activity the app then starts is launched in turn, the previous one going
 * to the background. A browser intent for a page on this machine is answered the way a browser
 * would: the page is fetched, redirects followed, and a redirect to an app scheme is delivered to
 * the app as a VIEW intent. The stand-in servers (API, sign-in, analytics, chat) serve on this machine and the device key
 * store is stood in for: call [startServers] before the app is created (a @BeforeClass of the test),
 * since the app reads the servers' addresses and makes its encrypted preferences in its onCreate.
 */
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    /** The app's starts as Robolectric logs them with their request codes, and who asked each activity for a result. */
    private val forResult = mutableListOf<ShadowActivity.IntentForResult>()
    private val callers = mutableMapOf<ActivityController<out Activity>, Pair<ActivityController<out Activity>, Intent>>()

    init {
        startServers()
        crashes.clear() // a crash kept before this start belongs to an earlier test
        task.removeAll { it.get().application !== app } // an earlier test's
        // On the phone the sign-in helper (an object, made once per JVM here) is made with the app that starts; here it
        // would keep writing the signed-in user's settings to the preferences of the test that first used it.
        val helperSettings = LoginHelper::class.java.getDeclaredField("settings").apply { isAccessible = true }.get(null)
        AppPreferences::class.java.getDeclaredField("context").apply { isAccessible = true }.set(helperSettings, app)
        installProviders()
        // A browser app for the sign-in step (without it the sign-in fails with BrowserNotFoundError).
        StandInBrowser.install(app)
        bindLibraryServices()
    }

    /**
     * The phone binds the services the libraries' manifests declare; Robolectric hands a bound client a
     * null binder unless told which service answers. The Firebase sessions client then fails on its
     * first message and Crashlytics ends the process, so the real service's binder is handed on: to a
     * client that binds from now on, and to one that bound while the app was created.
     */
    private fun bindLibraryServices() {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<out Service>
        val intent = Intent(app, cls).setAction(Process.myPid().toString()).setPackage(app.packageName)
        val binder = Robolectric.buildService(cls, intent).create().get().onBind(intent)
        val component = ComponentName(app, cls)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder)
        ShadowLooper.idleMainLooper()
        shadowOf(app).boundServiceConnections.filter { it.javaClass.name.startsWith("com.google.firebase.sessions.") }
            .forEach { it.onServiceConnected(component, binder) }
    }

    /** Signs in the way a person does on a first launch: "Login" on the setup's welcome step. */
    fun signIn(): AppStart {
        if (current == null) launch().run(5)
        click("Login")
        repeat(50) { if (!LoginHelper.hasSession) run(1) }
        runUntil { LoginHelper.hasSession } // the sign-in servers may answer late on a loaded machine
        // The browser step's completion broadcast stays open (goAsync) until the app has loaded the signed-in user.
        runUntil { shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<LoginHelper.BaseLoginBroadcastReceiver>()
            .all { !shadowOf(it).wentAsync() || shadowOf(shadowOf(it).originalPendingResult).future.isDone } }
        check(LoginHelper.hasSession) { "not signed in; screen: ${visibleTexts()}" }
        signedInSettings = settings().all.toMap()
        signedInSessions = sessions().all.toMap()
        return this
    }

    /** Runs the app (as [run] does) until [done] holds or [seconds] of real time have passed (servers, app threads). */
    fun runUntil(seconds: Int = 20, done: () -> Boolean): AppStart {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) run(1)
        return this
    }

    /** Clicks the shown view whose text is [text] (once it shows and is enabled: a person can't tap a disabled view). */
    fun click(text: String): AppStart {
        fun find(view: View): View? {
            if (view is TextView && view.text.toString() == text && view.isShown && view.isEnabled) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        runUntil { find(current!!.window.decorView) != null }
        (find(current!!.window.decorView) ?: error("no enabled \"$text\" on ${visibleTexts()}")).performClick()
        return this
    }

    companion object {
        var api: ApiStandIn? = null
            private set
        var auth: AuthStubServer? = null
            private set
        var analytics: AnalyticsStandIn? = null
            private set
        var chat: ChatServer? = null
            private set
        private val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())

        /** The app's activities alive in this run, of every launch (FLAG_ACTIVITY_CLEAR_TASK finishes them all). */
        private val task = mutableListOf<ActivityController<out Activity>>()

        /** The app's saved settings (AppPreferences' file) as the sign-in left them. */
        private var signedInSettings: Map<String, Any?>? = null

        /** The sign-in library's stored sessions (its SessionStore's file) as the sign-in left them. */
        private var signedInSessions: Map<String, Any?>? = null

        private fun sessions() = RuntimeEnvironment.getApplication().getSharedPreferences("r10.one.auth.sessions", android.content.Context.MODE_PRIVATE)

        private fun settings() = RuntimeEnvironment.getApplication()
            .let { it.getSharedPreferences("${it.packageName}_preference", android.content.Context.MODE_PRIVATE) }

        /**
         * Robolectric gives each test a new app with empty preferences, while the sign-in ([signIn], once per JVM)
         * lives on in LoginHelper's statics: a later test's app holds the session but not the signed-in user's saved
         * settings (user id, nickname, plan) nor its stored session. This puts back what the sign-in saved, as the phone keeps it.
         */
        @JvmStatic
        fun restoreSignIn() {
            val kept = signedInSettings ?: return
            if (!LoginHelper.hasSession || AppPreferences(RuntimeEnvironment.getApplication()).loginUserId != 0) return
            val editor = settings().edit()
            kept.forEach { (key, value) ->
                @Suppress("UNCHECKED_CAST")
                when (value) {
                    is String -> editor.putString(key, value)
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Float -> editor.putFloat(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    is Set<*> -> editor.putStringSet(key, value as Set<String>)
                }
            }
            editor.commit()
            // The stored session too, which a later launch restores the sign-in from (LoginHelper.restoreLogin).
            val sessionEditor = sessions().edit()
            signedInSessions?.forEach { (key, value) -> if (value is String) sessionEditor.putString(key, value) }
            sessionEditor.commit()
        }

        /**
         * Starts the API, sign-in, analytics and chat stand-ins once and points the app's settings at them; installs the
         * key store stand-in.
         */
        @JvmStatic
        fun startServers() {
            // Services the app binds are bound for real, as on a phone (the Firebase sessions client may bind
            // from a background thread before bindLibraryServices runs, then ends the process on a null binder).
            System.setProperty("robolectric.bindRealServices", "true")
            FakeAndroidKeyStore.install()
            // The phone's runtime always has a default handler for uncaught exceptions (it ends the
            // app); without one, Crashlytics' handler ends the whole test JVM with System.exit(1).
            // Here the crash is kept, and the next run() fails with it.
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                    System.err.println("Uncaught exception in thread ${thread.name}")
                    e.printStackTrace()
                    crashes += e
                }
            }
            if (api == null) api = ApiStandIn.start(0).useAsAppApi()
            if (auth == null) auth = AuthStubServer().install()
            if (analytics == null) analytics = AnalyticsStandIn.start(0).useAsAnalyticsEndpoint().useAsQosHost()
            if (chat == null) chat = ChatServer(null).start(0, 0).also { it.applySystemProperties() }
            // The service's web pages (the setup's terms page) are answered by the API stand-in.
            System.setProperty("web.host.service.example", api!!.baseUrl())
        }
    }

    /**
     * The phone creates the content providers of the app's manifest (highest initOrder first) when
     * the app's process starts; Robolectric creates one only when it is first resolved. Each is
     * resolved here, so all are created before any activity starts.
     */
    private fun installProviders() {
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach { provider ->
            app.contentResolver.acquireContentProviderClient(provider.authority.substringBefore(';'))?.close()
        }
    }

    val current: Activity? get() = controllers.lastOrNull()?.get()

    /** Launches the app as the launcher icon does, or as a link to [url] does. */
    fun launch(url: String? = null): AppStart {
        val intent = if (url == null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        } else {
            linkIntent(url)
        }
        start(intent)
        return this
    }

    /** Runs the app for [seconds] of its own time, launching what it starts, until it settles. */
    fun run(seconds: Long = 10): AppStart {
        repeat(seconds.toInt() * 10) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(5)
            // As on the phone, what the app started is launched in the order it was started (the last intent of
            // one startActivities call on top); Robolectric hands the newest first.
            do {
                current?.let { a -> generateSequence { shadowOf(a).nextStartedActivityForResult }.forEach { forResult += it } }
                val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
                started.asReversed().forEach { start(it) }
            } while (started.isNotEmpty())
            // Services the app started (e.g. the sign-in library's token service) run as the phone
            // would run them.
            var service = shadowOf(app).nextStartedService
            while (service != null) {
                runService(service)
                service = shadowOf(app).nextStartedService
            }
            controllers.filter { it.get().isFinishing }.forEach { finished ->
                val onTop = finished === controllers.last()
                controllers.remove(finished)
                // As on the phone: the finished one pauses, the one below starts again, gets the result it asked the
                // finished one for, and resumes; then the finished one stops.
                finished.pause()
                val below = controllers.lastOrNull()?.takeIf { onTop && !it.get().isFinishing }?.restart()
                callers.remove(finished)?.let { (caller, request) ->
                    if (caller in controllers) shadowOf(caller.get()).receiveResult(request, shadowOf(finished.get()).resultCode, shadowOf(finished.get()).resultIntent)
                }
                below?.resume()
                finished.stop().destroy()
                task.remove(finished)
            }
            loadPages(current?.window?.decorView)
            crashes.firstOrNull()?.let { crashes.clear(); throw AssertionError("the app crashed", it) }
        }
        return this
    }

    private fun start(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW && intent.data?.scheme in setOf("http", "https")) {
            browse(intent.data.toString())
            return
        }
        val resolved = app.packageManager.resolveActivity(intent, 0) ?: return
        val component = resolved.activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.name) as Class<out Activity>
        val caller = controllers.lastOrNull()
        // As on the phone, CLEAR_TOP with SINGLE_TOP hands the intent to the activity already there (the sign-in
        // library's redirect to its waiting screen): those above it finish, and it starts again, gets the intent and
        // resumes in one step, before they stop.
        val singleTop = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val existing = controllers.lastOrNull { it.get().javaClass == cls && !it.get().isFinishing }
        if (caller != null && existing != null && intent.flags and singleTop == singleTop) {
            val above = controllers.subList(controllers.indexOf(existing) + 1, controllers.size).toList()
            above.forEach { it.get().finish() }
            caller.pause()
            if (existing !== caller) existing.restart()
            existing.newIntent(intent).resume()
            above.forEach { if (it === caller) it.stop(); it.destroy(); controllers.remove(it); task.remove(it); callers.remove(it) }
            return
        }
        val request = forResult.firstOrNull { it.intent === intent }?.also { forResult.remove(it) }
        // With FLAG_ACTIVITY_CLEAR_TASK the phone finishes every activity of the task, an earlier launch's too.
        val cleared = if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) task.toList() else emptyList()
        // As on the phone, the caller pauses, the new activity starts and resumes, then the caller stops.
        caller?.pause()
        val controller = Robolectric.buildActivity(cls, Intent(intent).setClassName(component.packageName, component.name))
        controllers += controller
        task += controller
        if (caller != null && request != null && request.requestCode >= 0) callers[controller] = caller to intent
        controller.setup()
        caller?.stop()
        cleared.forEach { it.get().finish() }
        // This launch's are ended by run(); an earlier launch's here.
        cleared.filter { it !in controllers }.forEach { task.remove(it); it.pause().stop().destroy() }
    }

    private val services = mutableMapOf<Class<out Service>, ServiceController<out Service>>()
    private var startId = 0

    private fun runService(intent: Intent) {
        val name = intent.component?.className ?: return
        // A service of another app (not on this class path) is not run.
        @Suppress("UNCHECKED_CAST")
        val cls = runCatching { Class.forName(name) as Class<out android.app.Service> }.getOrNull() ?: return
        // As on the phone, a running service gets the next start in the same instance (a media3 download service
        // attaches once); one that stopped itself is destroyed, and a later start creates it anew.
        val running = services[cls]?.takeUnless { shadowOf(it.get()).isStoppedBySelf.also { stopped -> if (stopped) it.destroy() } }
        services[cls] = (running ?: Robolectric.buildService(cls, intent).create()).also { it.withIntent(intent).startCommand(0, ++startId) }
    }

    /** The intent the phone sends this app for a link to [url]. */
    private fun linkIntent(url: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)

    /** The browser's part: a page on this machine is fetched; a redirect to the app comes back to it. */
    private fun browse(url: String) {
        var target = url
        repeat(10) {
            val uri = Uri.parse(target)
            if (uri.host != "127.0.0.1" && uri.host != "localhost") return
            val connection = URL(target).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            connection.connectTimeout = Duration.ofSeconds(5).toMillis().toInt()
            val location = connection.getHeaderField("Location")
            connection.disconnect()
            location ?: return
            if (!location.startsWith("http") && !location.startsWith("/")) {
                start(linkIntent(location))
                return
            }
            target = URL(URL(target), location).toString()
        }
    }

    private val pages = java.util.WeakHashMap<WebView, String>()

    /**
     * As on a phone, a page a WebView of the screen loads finishes loading (its client hears of the start and the end) once
     * its host answers: a setting (`web.host.<host>`) points the host at this machine.
     */
    private fun loadPages(view: View?) {
        if (view is ViewGroup) for (i in 0 until view.childCount) loadPages(view.getChildAt(i))
        val web = view as? WebView ?: return
        val url = shadowOf(web).lastLoadedUrl?.takeIf { pages[web] != it } ?: return
        pages[web] = url
        val uri = Uri.parse(url)
        val host = System.getProperty("web.host.${uri.host}") ?: return
        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, url, null)
        val connection = URL(URL(host), uri.encodedPath + (uri.encodedQuery?.let { "?$it" } ?: "")).openConnection() as HttpURLConnection
        if (connection.responseCode == 200) client.onPageFinished(web, url)
        connection.disconnect()
    }

    /** The texts a person sees on the current screen, in layout order. */
    fun visibleTexts(): List<String> {
        val root = current?.window?.decorView ?: return emptyList()
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /** The texts of the dialogs showing, one entry per dialog. */
    fun dialogTexts(): List<List<String>> = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.map { dialog ->
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        dialog.window?.decorView?.let(::walk)
        texts
    }

    /** Draws the current screen into a PNG file. */
    fun screenshot(file: File): File {
        val view = current!!.window.decorView
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
