/*
 * Customises the Cast expanded controller screen for whatever is playing on the receiver. onCreate
 * reads the current session's content id and stream type once. It then binds UIController
 * subclasses to views through the inherited uiMediaController, which calls them back on media
 * status and session changes. NbaTv content only hides the seek bar, position text, skip and seek
 * buttons. Other content gets four fixed-step seek buttons and a position readout, and Game or
 * Event ids also get either a live position label or a spoiler label in place of the progress bar.
 */
package jp.co.valvilio.nba.cast.views

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.setElapsedTime
import app.binding.setSafeClickListener
import cast.player.CastHelper
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIController
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import app.cast.ContentType
import app.analytics.CdmDiagnostics
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.R
import app.favorite.AppPreferences

class ExpandedControlsActivity : ExpandedControllerActivity() {
    companion object {
        /**
         * These step sizes are in milliseconds, because the seek methods add them directly to
         * stream positions, which are also in milliseconds.
         */
        private val SEEK_LONG_MS = TimeUnit.SECONDS.toMillis(30L)
        private val SEEK_SHORT_MS = TimeUnit.SECONDS.toMillis(10L)
    }

    /**
     * Declaration order matters: onCreate uses each ordinal as the expanded controller's button
     * slot index, so Rewind30 takes slot 0 and Forward30 slot 3, and reordering moves behaviours
     * between slots.
     */
    enum class SeekButtonType {
        Rewind30,
        Rewind10,
        Forward10,
        Forward30,
    }

    private var liveLabel: TextView? = null
    private val liveLabelEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val castHelper = CastHelper
        val castContext = castHelper.getCastContext(applicationContext)
        val castSession = castContext?.sessionManager?.currentCastSession
        // Without a current session there is nothing to control, so the screen closes before any
        // view is bound.
        if (castSession == null) {
            finish()
            return
        }

        val remoteMediaClient = castSession.remoteMediaClient
        // This branch returns early, so NbaTv content never gets seek controllers, a progress
        // readout or the spoiler label below.
        if (remoteMediaClient?.mediaInfo?.contentId?.startsWith(ContentType.NbaTv.prefix) == true) {
            listOf(
                findViewById<View>(R.id.seek_bar),
                findViewById(R.id.text_position),
                findViewById(R.id.skip_prev_on),
                findViewById(R.id.skip_next_on),
            ).forEach { view ->
                uiMediaController.bindViewToUIController(view, HideViewOnStatusController(view))
            }
            SeekButtonType.values().indices.forEach { i ->
                val image = getButtonImageViewAt(i)
                uiMediaController.bindViewToUIController(
                    image,
                    HideViewOnStatusController(image)
                )
            }
            return
        }

        // Live Game or Event streams lose the skip buttons, but the seek buttons bound below still
        // work.
        if (remoteMediaClient?.isLiveStream == true &&
            (remoteMediaClient.mediaInfo?.contentId?.startsWith(ContentType.Game.prefix) == true
                    || remoteMediaClient.mediaInfo?.contentId?.startsWith(ContentType.Event.prefix) == true)) {
            listOf(
                findViewById<View>(R.id.skip_prev_on),
                findViewById(R.id.skip_next_on),
            ).forEach { view ->
                uiMediaController.bindViewToUIController(view, HideViewController(view))
            }

        }

        for (type in SeekButtonType.values()) {
            val image = getButtonImageViewAt(type.ordinal)
            val button = SeekButtonController(image, type, castSession)
            uiMediaController.bindViewToUIController(image, button)
        }

        // True only for non-live Game or Event content while the stored spoiler preference is on;
        // a null client counts as not live.
        val isKeepSpoiler =
            remoteMediaClient?.isLiveStream != true // is not live stream
                    && AppPreferences(this).isSpoiler // KeepSpoiler
                    // Game
                    && (remoteMediaClient?.mediaInfo?.contentId?.startsWith(ContentType.Game.prefix) == true
                        // Event
                        || remoteMediaClient?.mediaInfo?.contentId?.startsWith(ContentType.Event.prefix) == true)

        val isLiveMode =
            remoteMediaClient?.isLiveStream == true
                    && (remoteMediaClient.mediaInfo?.contentId?.startsWith(ContentType.Game.prefix) == true
                        || remoteMediaClient.mediaInfo?.contentId?.startsWith(ContentType.Event.prefix) == true)

        // liveLabelEnabled is fixed at true, so this reduces to isLiveMode; the new label replaces
        // everything in the position container, while other content reuses the layout's
        // text_position view.
        if (liveLabelEnabled && isLiveMode) {
            this.liveLabel = TextView(this).also {
                it.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            }
            val container = findViewById<RelativeLayout>(R.id.text_position_container)
            container.removeAllViews()
            container.addView(this.liveLabel)
            this.liveLabel?.let { label ->
                uiMediaController.bindViewToUIController(label, ProgressTextController(label))
            }
        } else {
            val positionView = findViewById<TextView>(R.id.text_position)
            uiMediaController.bindViewToUIController(
                positionView,
                ProgressTextController(positionView)
            )
        }

        // The progress bar container's children are dropped and replaced by a plain label, so no
        // playback progress is shown for this content.
        if (isKeepSpoiler) {
            val container = findViewById<RelativeLayout>(R.id.progress_bar_container)
            container.removeAllViews()
            val label = TextView(this)
            label.text = getString(R.string.live_mode)
            label.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            container.addView(label)
        }
    }


    /**
     * Ignores the arguments of onProgressUpdated and shows the client's approximate stream
     * position instead; the listener is registered at a 1000 ms interval when the session connects
     * and removed before the base class handles session end.
     */
    class ProgressTextController(private val textView: TextView) : UIController(), RemoteMediaClient.ProgressListener {
        override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
            val remoteMediaClient = remoteMediaClient ?: return
            textView.setElapsedTime(remoteMediaClient.approximateStreamPosition, true)
        }

        override fun onSessionConnected(session: CastSession) {
            super.onSessionConnected(session)
            remoteMediaClient?.addProgressListener(this, 1000)
        }

        override fun onSessionEnded() {
            remoteMediaClient?.removeProgressListener(this)
            super.onSessionEnded()
        }
    }

    class HideViewController(
        private val view: View
    ) : UIController() {
        /**
         * Sets GONE on every status update and never restores visibility, so the view stays hidden
         * for the life of the screen.
         */
        override fun onMediaStatusUpdated() {
            super.onMediaStatusUpdated()
            view.visibility = View.GONE
        }
    }

    class HideViewOnStatusController(
        private val view: View
    ) : UIController() {
        override fun onMediaStatusUpdated() {
            super.onMediaStatusUpdated()
            view.visibility = View.GONE
        }
    }

    /**
     * The click handler is set at construction and reads castSession.remoteMediaClient on each
     * click, so it uses whichever client the session holds at click time.
     */
    class SeekButtonController(
        private val view: View,
        private val buttonType: SeekButtonType,
        private val castSession: CastSession,
    ) : UIController() {
        init {
            view.setSafeClickListener {
                when (buttonType) {
                    SeekButtonType.Rewind30 -> doSeekBackward(SEEK_LONG_MS)
                    SeekButtonType.Rewind10 -> doSeekBackward(SEEK_SHORT_MS)
                    SeekButtonType.Forward10 -> doSeekForward(SEEK_SHORT_MS)
                    SeekButtonType.Forward30 -> doSeekForward(SEEK_LONG_MS)
                }
            }
        }

        /**
         * sec is in milliseconds. Example: position 100000 plus step 30000 gives 130000; with
         * duration 120000 the check fails and the seek goes to 120000, with duration 600000 it
         * goes to 130000. Client errors are recorded, not thrown.
         */
        private fun doSeekForward(sec: Long) {
            try {
                // Seek no further than the seekable end of the stream
                var duration = if (castSession.remoteMediaClient?.isLiveStream == true) {
                    castSession.remoteMediaClient?.approximateLiveSeekableRangeEnd ?: 0
                } else {
                    castSession.remoteMediaClient?.streamDuration ?: 0
                }
                val pos = (castSession.remoteMediaClient?.approximateStreamPosition ?: 0) + sec
                if (duration >= pos) {
                    duration = pos
                }
                castSession.remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition(duration).build())
            }
            catch (e: Exception) {
                CdmDiagnostics.recordException(e)
            }
        }

        private fun doSeekBackward(sec: Long) {
            try {
                // Clamped at zero: position 5000 minus step 10000 gives -5000, so the seek goes to
                // 0.
                var pos = (castSession.remoteMediaClient?.approximateStreamPosition ?: 0) - sec
                if (pos < 0) {
                    pos = 0
                }
                castSession.remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition(pos).build())
            }
            catch (e: Exception) {
                CdmDiagnostics.recordException(e)
            }
        }

        override fun onMediaStatusUpdated() {
            super.onMediaStatusUpdated()
            // Re-enables the button on each media status update.
            view.isEnabled = true
        }
    }

    /**
     * Returning true makes the inflated menu show; the Cast route button is set up on
     * media_route_menu_item.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.cast_player_menu, menu)

        val castHelper = CastHelper
        castHelper.setUpMenuCastButton(applicationContext, menu, R.id.media_route_menu_item)

        return true
    }
}
