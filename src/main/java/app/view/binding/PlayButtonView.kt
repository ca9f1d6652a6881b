package app.view.binding

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.R
import app.binding.loadImageResources
import app.binding.setSafeClickListener
import app.dialog.AlertMessageDialog
import app.favorite.AppPreferences
import app.model.VideoResponse2
import network.NetworkMonitor

/**
 * The content's thumbnail with a play button, shown in the player area of the game, event and
 * video pages while the user is entitled but playback has not started. Written from its callers
 * (GameDetailFragment, EventDetailFragment, VideoDetailFragment).
 */
class PlayButtonView(context: Context) : FrameLayout(context) {

    /**
     * How playback was asked for; the callers pass it on to their playback data.
     */
    enum class PlayButtonType {
        None,
        Play,
    }

    private val thumbnail = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setImageResource(R.drawable.placeholder)
    }
    private val playButton = ImageButton(context).apply {
        setImageResource(R.drawable.ic_pip_action_play)
        contentDescription = context.getString(R.string.play_button_description)
    }

    init {
        addView(thumbnail, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(playButton, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setThumbnail(thumbnailUrl: String?) {
        thumbnail.loadImageResources(thumbnailUrl, R.drawable.placeholder, R.drawable.placeholder)
    }

    fun setData(videoData: VideoResponse2.VideoData) {
        setThumbnail(videoData.thumbnail)
    }

    /**
     * Off Wi-Fi, with the Wi-Fi alert setting on, the caution dialog asks first; confirming
     * allows mobile data for this playback.
     */
    fun setOnPlayClickListener(fm: FragmentManager?, action: (PlayButtonType, Boolean) -> Unit) {
        playButton.setSafeClickListener {
            if (!NetworkMonitor.isOnline() && AppPreferences(context).isWifiAlert) {
                AlertMessageDialog.showCautionDialog(fm, context) { action(PlayButtonType.Play, true) }
            } else {
                action(PlayButtonType.Play, false)
            }
        }
    }
}
