package app.favorite

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.player.PlaybackSpeed

@SuppressLint("SetTextI18n")
object StreamInfoLabels {

    fun setPerceivedBandwidthText(textView: TextView, bitrate: Long) {
        textView.text = "Perceived Bandwidth: ${bitrate / 1000} Kbps"
    }

    fun setCurrentBitrateText(textView: TextView, bitrate: Int) {
        textView.text = "Current Bitrate: ${bitrate / 1000} Kbps"
    }

    fun setManifestPathText(textView: TextView, manifestPath: String) {
        textView.text = "Path: $manifestPath"
    }

    fun setResolutionText(textView: TextView, width: Int, height: Int) {
        textView.text = "Resolution: $width x $height"
    }

    fun setSpeedText(textView: TextView?, speed: PlaybackSpeed) {
        if (speed == PlaybackSpeed.SPEED_1_00) {
            textView?.text = ""
            textView?.visibility = View.GONE
        } else {
            textView?.text = "%sx".format(speed.getSpeed().toString())
            textView?.visibility = View.VISIBLE
        }
    }
}
