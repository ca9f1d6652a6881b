/*
 * Hosts a VideoDetailFragment for the video id in the launch intent and manages picture-in-picture
 * around it. onPictureInPictureModeChanged records the PiP state, and finish and onStop read it.
 * Stopping while in PiP finishes the activity. Finishing removes the video's task, and outside PiP
 * it brings the splash-rooted task forward. onUserLeaveHint flags the hosted fragments for PiP,
 * and relaunchFromPip restarts the saved intent while in PiP.
 */
package jp.co.valvilio.nba.screen.video

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.annotation.RequiresApi
import app.analytics.CdmDiagnostics
import app.base.BaseActivity
import app.binding.replaceTopFragment
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.splash.SplashActivity
import pip.PipActions

class VideoDetailActivity : BaseActivity() {

    private var launchIntent: Intent? = null
    private var inPictureInPicture: Boolean = false

    /**
     * Reports PiP only when PipActions enables it, so relaunchFromPip does nothing otherwise.
     */
    override fun isInPictureInPictureMode(): Boolean {
        return PipActions.isPipEnabled() && super.isInPictureInPictureMode()
    }

    override fun finish() {
        if (PipActions.isPipEnabled()) {
            try {
                val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                val tasks = activityManager.appTasks
                // Tasks are matched by the class name of their base intent's component, and only
                // the first task rooted at this activity is closed.
                val taskToCLose = tasks
                    .firstOrNull { it.taskInfo?.baseIntent?.component?.className == VideoDetailActivity::class.java.name }
                if (taskToCLose != null) {
                    taskToCLose.finishAndRemoveTask()
                    // Outside PiP, bring the main task back after closing the video task
                    if (!inPictureInPicture) {
                        val taskToResume = tasks
                            .firstOrNull { it.taskInfo?.baseIntent?.component?.className == SplashActivity::class.java.name }
                        taskToResume?.moveToFront()
                    }
                }
                // Outside PiP, the splash-rooted task is shown in recents again, even when no
                // video task was found.
                if (!inPictureInPicture) {
                    val rootTask = tasks
                        .firstOrNull { it.taskInfo?.baseIntent?.component?.className == SplashActivity::class.java.name }
                    rootTask?.setExcludeFromRecents(false)
                }
            } catch (e: Exception) {
                // Failures in the task lookups are recorded, and super.finish below still runs.
                CdmDiagnostics.recordException(e)
            }
        }
        super.finish()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        inPictureInPicture = isInPictureInPictureMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept so relaunchFromPip can restart with the same extras.
        launchIntent = intent
        setContentView(R.layout.activity_video_detail)
        window.addFlags(FLAG_KEEP_SCREEN_ON)
        // A missing video id extra falls back to 0.
        replaceTopFragment(R.id.fragment_container, VideoDetailFragment.newInstance(intent.getIntExtra("BUNDLE_KEY_VIDEO_ID", 0)))
    }

    override fun onStop() {
        // Stopping while in PiP closes the activity, and its task, through finish.
        if (PipActions.isPipEnabled() && inPictureInPicture) {
            finish()
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(FLAG_KEEP_SCREEN_ON)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Every hosted VideoDetailFragment is flagged as PiP-requested.
        supportFragmentManager.fragments.filterIsInstance<VideoDetailFragment>().forEach {
            it.setPipRequested()
        }
    }

    companion object {
        fun createIntent(context: Context, videoId: Int) =
            Intent(context, VideoDetailActivity::class.java).apply {
                putExtra("BUNDLE_KEY_VIDEO_ID", videoId)
            }
    }

    fun relaunchFromPip(context: Context) {
        // Does nothing outside PiP; REORDER_TO_FRONT brings the existing instance forward instead
        // of adding a new one.
        if (isInPictureInPictureMode) {
            launchIntent?.apply {
                addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
                context.startActivity(this)
            }
        }
    }
}
