package app.view.binding

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.binding.loadImageResources
import app.binding.setSafeClickListener
import app.dialog.WifiDialogs
import app.favorite.AppPreferences
import app.model.VideoResponse2
import jp.co.valvilio.nba.R

/**
 * The play button shown over a game or event the user may watch. A tap starts playback through
 * the listener; without Wi-Fi, and with the Wi-Fi alert setting on, the Wi-Fi warning is shown
 * first and playback starts only once the user accepts mobile data.
 */
class PlayButtonView(context: Context) : FrameLayout(context) {

    /** Which play action the tap asked for. */
    enum class PlayButtonType {
        None,
        Play
    }

    /** The content's thumbnail behind the button (the video page sets it through [setData]). */
    private val thumbnail = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val button = ImageButton(context).apply {
        setImageResource(R.drawable.ic_pip_action_play)
        contentDescription = context.getString(R.string.play_button_description)
    }

    init {
        addView(thumbnail, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setData(videoData: VideoResponse2.VideoData) {
        thumbnail.loadImageResources(videoData.thumbnail, R.drawable.placeholder, R.drawable.placeholder)
    }

    /**
     * [listener] gets the play type and whether mobile data may be used: true when the Wi-Fi
     * alert is off or the user accepted the warning, false on Wi-Fi with the alert on.
     */
    fun setOnPlayClickListener(fragmentManager: FragmentManager?, listener: (PlayButtonType, Boolean) -> Unit) {
        button.setSafeClickListener {
            val wifiAlert = AppPreferences(context).isWifiAlert
            when {
                !wifiAlert -> listener(PlayButtonType.Play, true)
                isOnWifi() -> listener(PlayButtonType.Play, false)
                else -> WifiDialogs.show(fragmentManager, context) { listener(PlayButtonType.Play, true) }
            }
        }
    }

    private fun isOnWifi(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
