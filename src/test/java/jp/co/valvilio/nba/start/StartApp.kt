package jp.co.valvilio.nba.start

import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): starts the app as the phone does, or with the deep link given
 * in -Dstart.url, lets it run for -Dstart.seconds (default 10) of its time, then prints the resumed
 * screen's visible texts and writes its picture to target/start/screen.png.
 * Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        /** The app reads the stand-ins' addresses when it is created, so they start first. */
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun start() {
        val start = AppStart().launch(System.getProperty("start.url")?.takeIf { it.isNotBlank() })
            .run(System.getProperty("start.seconds")?.toLongOrNull() ?: 10)
        println("Resumed screen: ${start.current?.javaClass?.name}")
        start.visibleTexts().forEach { println("  $it") }
        // A dialog shows in its own window above the screen.
        start.dialogTexts().forEach { println("  Dialog: $it") }
        println("Picture: " + start.screenshot(File("target/start/screen.png")).absolutePath)
    }
}
