/*
 * Plays a downloaded content item full screen and handles picture-in-picture. createIntent stores
 * the content id. onCreate keeps the launching intent, keeps the screen on, hides the system bars
 * and installs DownloadPlayerFragment. pictureInPictureActive is updated by
 * onPictureInPictureModeChanged. onStop reads it to decide whether to finish, and finish reads it
 * to decide whether the splash task comes back. onUserLeaveHint lets the fragment enter
 * picture-in-picture, and resumeFromPip relaunches the kept intent.
 */
package jp.co.valvilio.nba.screen.download

import app.analytics.CdmDiagnostics
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import app.binding.replaceTopFragment
import app.databinding.FrameBinding2
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.splash.SplashActivity
import pip.PipActions
import app.favorite.SystemBarsHelper
import app.favorite.WindowFocusListener

class DownloadPlayerActivity : BaseActivity() {

    companion object {
        private const val BUNDLE_KEY_CONTENT_ID = "BUNDLE_KEY_CONTENT_ID"

        fun createIntent(context: Context, contentId: Int) = Intent(context, DownloadPlayerActivity::class.java).apply {
            putExtra(BUNDLE_KEY_CONTENT_ID, contentId)
        }
    }


    private var _binding: FrameBinding2? = null
    private val binding get() = _binding!!
    /**
     * Captured in onCreate so resumeFromPip can start the same intent again; null until then.
     */
    private var savedIntent: Intent? = null
    /**
     * Mirrors the last state passed to onPictureInPictureModeChanged, and is false until the first
     * change.
     */
    private var pictureInPictureActive = false

    override fun finish() {
        if (PipActions.isPipEnabled()) {
            // Removes the player's own task and, unless it is in picture-in-picture mode, brings the splash task back.
            try {
                val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val tasks = manager.getAppTasks()
                // Tasks are matched by the class name of their base intent's component. A task
                // whose info or component is null yields null through the safe calls, so it never
                // matches.
                val pipTask = tasks.firstOrNull { it.getTaskInfo()?.baseIntent?.component?.className == DownloadPlayerActivity::class.java.name }
                if (pipTask != null) {
                    pipTask.finishAndRemoveTask()
                    if (!pictureInPictureActive) {
                        val splashTask = tasks.firstOrNull { it.getTaskInfo()?.baseIntent?.component?.className == SplashActivity::class.java.name }
                        splashTask?.moveToFront()
                    }
                }

                // Runs even when no player task was found, so outside picture-in-picture the
                // splash task is shown in recents again.
                if (!pictureInPictureActive) {
                    val splashTask = tasks.firstOrNull { it.getTaskInfo()?.baseIntent?.component?.className == SplashActivity::class.java.name }
                    splashTask?.setExcludeFromRecents(false)
                }

            } catch (e: Exception) {
                // Any failure while querying or changing tasks is reported and swallowed, so
                // super.finish below still runs.
                CdmDiagnostics.recordExceptionWithMetadata(e, CdmDiagnostics.CdmReportType.CDMInfo)
            }
        }

        super.finish()
    }

    override fun isInPictureInPictureMode(): Boolean {
        // With PipActions disabled this reports false even if the platform says otherwise, which
        // also makes resumeFromPip do nothing.
        return PipActions.isPipEnabled() && super.isInPictureInPictureMode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_download_player)
        savedIntent = intent

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        SystemBarsHelper.hideSystemBars(window, binding.root)

        // A missing extras bundle or key gives content id 0.
        replaceTopFragment(R.id.contentView, DownloadPlayerFragment.newInstance(intent?.extras?.getInt(BUNDLE_KEY_CONTENT_ID, 0) ?: 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        pictureInPictureActive = isInPictureInPictureMode
    }

    override fun onStop() {
        // Stopping while in picture-in-picture finishes the activity. Because the flag is still
        // true at that point, finish removes the player task but does not move the splash task to
        // the front.
        if (PipActions.isPipEnabled() && pictureInPictureActive) {
            finish()
        }

        super.onStop()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        // Only DownloadPlayerFragment instances are told that picture-in-picture may start. Other
        // fragments are ignored.
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is DownloadPlayerFragment) {
                fragment.allowPictureInPicture()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The bars are hidden again on every focus change, and only then is the change forwarded
        // to fragments that implement WindowFocusListener.
        SystemBarsHelper.hideSystemBars(window, binding.root)

        supportFragmentManager.fragments
            .filterIsInstance<WindowFocusListener>()
            .forEach { it.onWindowFocusChanged(hasFocus) }
    }

    fun resumeFromPip(context: Context) {
        // Acts only while the overridden check above is true. FLAG_ACTIVITY_REORDER_TO_FRONT
        // brings the existing instance forward instead of stacking a new one.
        if (isInPictureInPictureMode()) {
            savedIntent?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                context.startActivity(it)
            }
        }
    }
}
