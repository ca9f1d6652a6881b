/*
 * Hosts a GameDetailFragment for one game id and manages how the screen leaves picture-in-picture.
 * The id travels as an Int extra from createIntent through onCreate or onNewIntent into a new
 * fragment. onPictureInPictureModeChanged stores the mode in inPictureInPicture, which onStop and
 * finish read. With PiP enabled, stopping while floating finishes the activity, and finish removes
 * the detail task and, when not floating, brings the splash task forward. onUserLeaveHint tells
 * each detail fragment that PiP was requested.
 */
package jp.co.valvilio.nba.screen.game

import app.analytics.CdmDiagnostics
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.media3.common.util.UnstableApi
import app.base.BaseActivity
import app.binding.replaceTopFragment
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.splash.SplashActivity
import pip.PipActions

@UnstableApi
@Suppress("TooManyFunctions")
class GameDetailActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, gameId: Int): Intent {
            return Intent(
                context,
                GameDetailActivity::class.java
            ).apply {
                // The key must match the one read in onCreate and onNewIntent; if the extra is
                // missing, game id 0 is used there.
                putExtra("BUNDLE_KEY_GAME_ID", gameId)
            }
        }
    }

    /**
     * Kept so reopenFromPip can start the same intent again, game id included.
     */
    private var launchIntent: Intent? = null
    private var inPictureInPicture = false

    override fun finish() {
        if (!PipActions.isPipEnabled()) {
            super.finish()
            return
        }
        try {
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val tasks = am.appTasks
            // Tasks are matched by the class of their base intent's component, so the first task
            // rooted at this activity is the one removed.
            val detailTask = tasks.firstOrNull {
                classNameOf(it) == GameDetailActivity::class.java.name
            }
            if (detailTask != null) {
                detailTask.finishAndRemoveTask()
                if (!inPictureInPicture) {
                    tasks.firstOrNull { classNameOf(it) == SplashActivity::class.java.name }
                        ?.moveToFront()
                }
            }
            // Runs even when no detail task was found, so whenever the window is not floating the
            // splash task is shown in recents again.
            if (!inPictureInPicture) {
                tasks.firstOrNull { classNameOf(it) == SplashActivity::class.java.name }
                    ?.setExcludeFromRecents(false)
            }
        } catch (e: Exception) {
            // Failures while handling tasks are recorded but not rethrown, so super.finish below
            // still runs.
            CdmDiagnostics.recordException(e)
        }
        super.finish()
    }

    override fun isInPictureInPictureMode(): Boolean {
        // With PiP disabled this reports false even if the platform reports PiP mode.
        return PipActions.isPipEnabled() && super.isInPictureInPictureMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchIntent = intent
        setContentView(R.layout.activity_fragment)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        replaceTopFragment(
            R.id.fragment,
            GameDetailFragment.newInstance(intent.getIntExtra("BUNDLE_KEY_GAME_ID", 0))
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        replaceTopFragment(
            R.id.fragment,
            GameDetailFragment.newInstance(intent.getIntExtra("BUNDLE_KEY_GAME_ID", 0))
        )
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        inPictureInPicture = isInPictureInPictureMode
    }

    override fun onStop() {
        // Stopping while floating goes through the task cleanup in finish.
        if (PipActions.isPipEnabled() && inPictureInPicture) {
            finish()
        }
        super.onStop()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is GameDetailFragment) {
                fragment.markPipRequested()
            }
        }
    }

    fun reopenFromPip(context: Context) {
        // Acts only while floating; REORDER_TO_FRONT brings an existing instance forward instead
        // of creating another.
        if (isInPictureInPictureMode) launchIntent?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(it)
        }
    }

    // Class name of the activity that started the given task, if any.
    private fun classNameOf(task: ActivityManager.AppTask): String? {
        return task.taskInfo?.baseIntent?.component?.className
    }
}
