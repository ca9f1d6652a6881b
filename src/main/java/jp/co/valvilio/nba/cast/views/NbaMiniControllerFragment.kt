/*
 * Changes the play/pause icons of the Cast mini controller to suit the content being cast. After
 * the view is created, it observes CastStateStore session state within the fragment's
 * lifecycleScope. For each state with a content id, while uiMediaController exists, it rebinds the
 * toggle image: NbaTv gets one drawable for every state, other content gets separate play, pause
 * and idle drawables.
 */
package jp.co.valvilio.nba.cast.views

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.binding.withNonNullElements
import app.cast2.CastStateStore
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import app.cast.ContentType
import jp.co.valvilio.nba.R

class NbaMiniControllerFragment : MiniControllerFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val playPauseImage = view.findViewById<ImageView>(R.id.imageView)

        val nbaTvDrawable = ResourcesCompat.getDrawable(
            resources, R.drawable.cast_mini_controller_nba_tv, null)
        val playDrawable = ResourcesCompat.getDrawable(
            resources, R.drawable.cast_mini_controller_play, null)
        val pauseDrawable = ResourcesCompat.getDrawable(
            resources, R.drawable.cast_mini_controller_pause, null)
        val idleDrawable = ResourcesCompat.getDrawable(
            resources, R.drawable.cast_mini_controller_pause, null)

        // Drawables are loaded once and reused; every emission rebinds the toggle, so the icons
        // follow the content currently cast.
        CastStateStore.observeSessionState(lifecycleScope) { status ->
            val contentId = status.castSession?.remoteMediaClient
                ?.mediaInfo?.contentId ?: return@observeSessionState

            val controller = uiMediaController ?: return@observeSessionState
            when {
                // One drawable fills the play, pause and idle slots, so the icon does not change
                // with playback state; the last argument is true here and false below.
                contentId.startsWith(ContentType.NbaTv.prefix) -> {
                    nbaTvDrawable?.let {
                        controller.bindImageViewToPlayPauseToggle(
                            playPauseImage, it, it, it, null, true
                        )
                    }
                }
                else -> {
                    // The drawables are destructured in the order play, pause, idle inside
                    // withNonNullElements.
                    listOf(
                        playDrawable,
                        pauseDrawable,
                        idleDrawable
                    ).withNonNullElements { val (play, pause, idle) = this
                        controller.bindImageViewToPlayPauseToggle(
                            playPauseImage, play, pause, idle, null, false
                        )
                    }
                }
            }
        }
    }
}
