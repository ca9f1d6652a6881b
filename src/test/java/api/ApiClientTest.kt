/*
 * Runs the API client's calls against the servers that AppStart.startServers brings up, and checks
 * how each failure becomes an ErrorResponse and what a screen shows for it. Tests steer the server
 * by editing its store through system. After each test, reset puts maintenance, the minimum
 * version, the injected errors and the refresh signal back. Several tests build a plain
 * AppCompatActivity, call showError, idle the main looper and then read the latest dialog through
 * ShadowDialog.
 */
package api

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.allViews
import app.binding.showError
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import jp.co.valvilio.nba.screen.splash.SplashActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.favorite.RefreshSignal
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.start.AppStart
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import jp.co.valvilio.nba.menu.clickEnabled

/** The API layer as the screens call it, against the stand-in API: the maintenance and busy screens and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    /**
     * system dereferences AppStart.api with !!, so it may be read only after servers has run once
     * for the class.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each read fetches the store's current system object rather than one
     * captured when the test was built.
     */
    private val system: JsonObject get() = AppStart.api!!.store().getAsJsonObject("system")

    /**
     * Gson stores a null add as JsonNull, which clears the maintenance entry. Clearing the refresh
     * signal keeps a value set in one test from reaching the next.
     */
    @After
    fun reset() {
        system.add("maintenance", null)
        system.addProperty("minimum_supported_app_version", "5.0.0")
        system.add("errors", JsonArray())
        RefreshSignal.refreshSignal.value = null
    }

    @Test
    fun maintenanceBodyBecomesTheLbErrorOfTheErrorDialog() {
        system.add("maintenance", JsonParser.parseString("""{"page_tag":"maintenance","title":"Maintenance","message":"Back soon"}"""))
        try {
            // If the call returns, fail ends the test. Any exception other than ApiErrorException
            // escapes the catch and also fails it.
            runBlocking { ApiClient.service.getSeasonList(10, 1) }
            fail("a 503 body must fail the call")
        } catch (e: ApiErrorException) {
            // The interceptor passed the 503 body on, CallWrapper turned its status into the error.
            val error = ErrorResponse.fromThrowable(context, e)
            // The tag maintenance maps to the Maintenance page, and title and message arrive
            // unchanged.
            assertEquals(LbError.LbErrorPage.Maintenance, error.lbError?.page)
            assertEquals("Maintenance", error.title)
            assertEquals("Back soon", error.message)
            // The screen that made the call shows the maintenance dialog; its OK restarts the app from the splash.
            val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            screen.showError(error)
            ShadowLooper.idleMainLooper()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).clickEnabled()
            ShadowLooper.idleMainLooper()
            // nextStartedActivity reads the intent the screen queued, so the restart is checked
            // without running SplashActivity.
            assertEquals(SplashActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        }
    }

    /**
     * From the launcher: with the API busy, a signed-in person's start shows the busy screen, its title and message
     * and a button that counts down from 10; then the button goes on, and its tap signs in again, now to the app.
     */
    @Test
    fun busyServerShowsTheCountdownScreenAtStart() {
        jp.co.valvilio.nba.menu.signedIn()
        system.add("maintenance", JsonParser.parseString("""{"page_tag":"busy_sorry","title":"So busy","message":"Try again soon"}"""))
        val start = AppStart().launch()
        // This waits until one of the shown dialogs carries the busy title.
        start.runUntil { start.dialogTexts().any { "So busy" in it } }
        val busy = start.dialogTexts().single { "So busy" in it }
        assertEquals(listOf("So busy", "Try again soon"), busy.take(2))
        assertTrue(busy.toString(), busy[2].toInt() in 10..11) // the seconds left, rounded up
        val button = ShadowDialog.getLatestDialog().window!!.decorView.allViews.filterIsInstance<android.widget.Button>().single()
        assertFalse(button.isEnabled)
        // Once start.run(10) has run, the countdown must have ended, which enables the button.
        start.run(10)
        assertTrue(button.isEnabled)
        assertEquals(context.getString(jp.co.valvilio.nba.R.string.continue_app), button.text.toString())
        // Clearing maintenance before the tap lets the repeated sign-in get through. With the
        // entry still set, the server would answer busy again, as it did at launch.
        system.add("maintenance", null)
        button.clickEnabled()
        start.runUntil { start.current !is SplashActivity }
        assertTrue("now on ${start.current}", start.current !is SplashActivity && start.dialogTexts().none { "So busy" in it })
    }

    /** A maintenance notice left open on a screen that is then closed does not hold back the next screen's notice. */
    @Test
    fun maintenanceNoticeShowsAgainOnTheNextScreen() {
        // The error is built directly, so no server call is involved and only the dialog's
        // behaviour across screens is tested.
        val error = ErrorResponse(title = "Maintenance", message = "Back soon", lbError = LbError(LbError.LbErrorPage.Maintenance, "Maintenance", "Back soon"))
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        first.get().showError(error)
        ShadowLooper.idleMainLooper()
        val firstDialog = ShadowDialog.getLatestDialog()
        // The first screen is destroyed while its dialog is still open.
        first.pause().stop().destroy()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        screen.showError(error)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // !== compares identity, so the second screen must have built a new dialog that is
        // showing.
        assertTrue(dialog !== firstDialog && dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).clickEnabled()
        ShadowLooper.idleMainLooper()
        assertEquals(SplashActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    /** A busy answer that comes while the app is in the background shows its countdown screen on return. */
    @Test
    fun busyAnswerInTheBackgroundShowsOnReturn() {
        val error = ErrorResponse(lbError = LbError(LbError.LbErrorPage.BusySorry, "So busy", "Try again soon"))
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Pausing, saving state and stopping put the screen in the background before the error
        // arrives.
        screen.pause().saveInstanceState(android.os.Bundle()).stop()
        screen.get().showError(error)
        screen.restart().resume()
        ShadowLooper.idleMainLooper()
        // containsAll ignores the order and any extra texts, such as the button's label.
        val texts = ShadowDialog.getLatestDialog().window!!.decorView.allViews.filterIsInstance<android.widget.TextView>().map { it.text.toString() }.toList()
        assertTrue(texts.toString(), texts.containsAll(listOf("So busy", "Try again soon")))
    }

    @Test
    fun tokenErrorIsRetriedOnceAfterRefresh() {
        // The injected entry makes the server fail GET schedule/season_list with status 401 and
        // code 10000301 for times answers, here one.
        system.add("errors", JsonParser.parseString("""[{"path":"GET schedule/season_list","code":10000301,"status":401,"times":1}]"""))
        val seasons = runBlocking { ApiClient.service.getSeasonList(10, 1) }
        assertEquals(200, seasons.status)
        // times going from 1 to 0 shows that the 401 was served once, so the 200 came from the
        // retry after refresh.
        assertEquals(0, system.getAsJsonArray("errors")[0].asJsonObject["times"].asInt)
    }

    @Test
    fun serverErrorBodyReachesTheErrorDialog() {
        val body = """{"status":500,"maintenance_flg":1,"maintenance_text":"Down for work"}""".toByteArray()
        // Port 0 lets the system pick a free loopback port, which is read back from
        // server.address.
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0)
        // Every path answers 500 with the JSON body, and use closes the stream so the exchange
        // completes.
        server.createContext("/") { x -> x.sendResponseHeaders(500, body.size.toLong()); x.responseBody.use { it.write(body) } }
        server.start()
        // The old value is kept so that finally can restore it, or clear the property if it was
        // unset. The redirect works only if the client reads this property at call time.
        val base = System.getProperty(ApiClient.BASE_URL_PROPERTY)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
        try {
            runBlocking { ApiClient.service.getSeasonList(10, 1) }
            fail("a 500 must fail the call")
        } catch (e: Exception) {
            assertEquals("Down for work", ErrorResponse.fromThrowable(context, e).message)
        } finally {
            if (base == null) System.clearProperty(ApiClient.BASE_URL_PROPERTY) else System.setProperty(ApiClient.BASE_URL_PROPERTY, base)
            server.stop(0)
        }
    }

    @Test
    fun errorMappingByKind() {
        // A connection failure maps to status 0.
        assertEquals(0, ErrorResponse.fromThrowable(context, ConnectException()).status)
        val body = """{"status":500,"maintenance_flg":1,"maintenance_text":"Down for work"}""".toResponseBody()
        // A 500 whose body has maintenance_flg 1 gets code 10000202, and maintenance_text becomes
        // its message.
        val http = ErrorResponse.fromThrowable(context, HttpException(Response.error<Any>(500, body)))
        assertEquals(10000202, http.code)
        assertEquals("Down for work", http.message)
        // A 500 with an empty JSON object gets status -1, but the message is still not empty.
        val plain = ErrorResponse.fromThrowable(context, HttpException(Response.error<Any>(500, "{}".toResponseBody())))
        assertEquals(-1, plain.status)
        assertTrue(plain.message.isNotEmpty())
    }
}
