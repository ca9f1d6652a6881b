/*
 * Hosts one event's detail fragment in a single container and manages picture-in-picture around
 * it. onCreate caches the launch intent and shows EventDetailFragment for the event id.
 * onUserLeaveHint asks that fragment to enter picture-in-picture, and
 * onPictureInPictureModeChanged records the mode, which onStop and finish then read. When PiP is
 * enabled, finish removes this activity's task and, unless it is in PiP, brings the splash task
 * forward and keeps it in recents. restoreFromPictureInPicture relaunches the cached intent so the
 * same instance comes to the front.
 */
package jp.co.valvilio.nba.screen.event

import app.analytics.CdmDiagnostics
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.RequiresApi
import app.base.BaseActivity
import app.binding.replaceTopFragment
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.splash.SplashActivity
import pip.PipActions

class EventDetailActivity : BaseActivity() {

    /**
     * Launch intent kept so restoreFromPictureInPicture can start this activity again; it shadows
     * the Activity's own intent property.
     */
    private var intent: Intent? = null
    /**
     * Set only by onPictureInPictureModeChanged; finish and onStop branch on it.
     */
    private var inPictureInPictureMode: Boolean = false

    companion object {
        const val BUNDLE_KEY_EVENT_ID: String = "BUNDLE_KEY_EVENT_ID"

        fun newIntent(context: Context, eventId: Int): Intent {
            val intent = Intent(context, EventDetailActivity::class.java)
            intent.putExtra(BUNDLE_KEY_EVENT_ID, eventId)
            return intent
        }
    }

    override fun finish() {
        if (PipActions.isPipEnabled()) {
            // Any failure in the task lookup is recorded and swallowed, so super.finish still
            // runs.
            try {
                val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

                val tasks = manager.appTasks

                //close the event detail activity only
                val task = tasks.firstOrNull {
                    it.taskInfo?.baseIntent?.component?.className == EventDetailActivity::class.java.name
                }

                task?.let {
                    it.finishAndRemoveTask()

                    if (!inPictureInPictureMode) {
                        //switch to splash screen
                        tasks.firstOrNull {
                            it.taskInfo?.baseIntent?.component?.className == SplashActivity::class.java.name
                        }?.moveToFront()
                    }
                }

                // Runs even when no event-detail task was found.
                if (!inPictureInPictureMode) {
                    //keep the splash task listed in recents
                    tasks.firstOrNull {
                        it.taskInfo?.baseIntent?.component?.className == SplashActivity::class.java.name
                    }?.setExcludeFromRecents(false)
                }
            } catch (e: Exception) {
                CdmDiagnostics.recordException(e)
            }
        }

        super.finish()
    }

    override fun isInPictureInPictureMode(): Boolean {
        // Reports false whenever PiP is disabled, whatever the system state.
        return PipActions.isPipEnabled() && super.isInPictureInPictureMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent = getIntent()
        setContentView(R.layout.activity_base)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // A missing extra gives event id 0.
        replaceTopFragment(
            R.id.fragmentContainer,
            EventDetailFragment.newInstance(getIntent().getIntExtra(BUNDLE_KEY_EVENT_ID, 0))
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean, newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        this.inPictureInPictureMode = isInPictureInPictureMode
    }

    override fun onStop() {
        if (PipActions.isPipEnabled()) {
            // Stopping while in PiP finishes the activity, which runs the task cleanup in finish.
            if (inPictureInPictureMode) {
                finish()
            }
        }
        super.onStop()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        supportFragmentManager.fragments.forEach {
            if (it is EventDetailFragment) {
                it.enablePictureInPicture()
            }
        }
    }

    /**
     * Does nothing unless in PiP; REORDER_TO_FRONT brings the existing instance forward instead of
     * creating a new one.
     */
    fun restoreFromPictureInPicture(context: Context) {
        if (isInPictureInPictureMode()) {
            intent?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                context.startActivity(it)
            }
        }
    }
}
