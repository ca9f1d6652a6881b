/*
 * A header view for one download, showing its bitrate label, file size, progress bar, status icon
 * and footer text. bind fills the fixed parts and the delete handler, then updateStatus maps the
 * entity's status to a single applyState call. That call chooses the icon, the progress bar
 * visibility, the footer text and the container's tap action. The footer text also serves as a
 * state key. getStatusIcon and the footer tap compare it against string resources to choose the
 * warning icon, open the downloaded list, or call the license-update callback.
 */
package jp.co.valvilio.nba.screen.download

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.setFileSize
import app.binding.setSafeClickListener
import app.databinding.HeaderProgressBinding
import app.download2.DownloadStatus
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.download.DownloadedActivity
import app.nba.model.VideoBitrate
import app.persistence.DownloadEntity
import app.player.BitrateTier

class DownloadProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    enum class ScreenType {
        VOD, VIDEO, DOWNLOAD
    }

    /**
     * Inflated without attaching, then added to this layout in init.
     */
    private val binding = HeaderProgressBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * Used only for completed downloads. VOD and VIDEO always get the same message. DOWNLOAD gets
     * the complete text only when enableOfflineLicense and playableDevice are both true, and the
     * license-update text otherwise, including when a string lookup throws.
     */
    private fun getStatusMessage(playableDevice: Boolean, screenType: ScreenType, enableOfflineLicense: Boolean): String {
        return when (screenType) {
            ScreenType.VOD, ScreenType.VIDEO -> context.getString(R.string.download_hear_message)
            ScreenType.DOWNLOAD -> try {
                if (enableOfflineLicense && playableDevice) {
                    context.getString(R.string.download_progress_complete)
                } else {
                    context.getString(R.string.download_progress_cdm_update)
                }
            } catch (exception: Exception) {
                context.getString(R.string.download_progress_cdm_update)
            }
        }
    }

    /**
     * Decides by comparing the text, so the icon follows getStatusMessage. For example, DOWNLOAD
     * with enableOfflineLicense false gives the license-update text and therefore the warning
     * icon.
     */
    private fun getStatusIcon(screenType: ScreenType, status: String): Int {
        return when (screenType) {
            ScreenType.VOD, ScreenType.VIDEO -> R.drawable.ic_download_complete
            else -> if (status == context.getString(R.string.download_progress_cdm_update)) R.drawable.ic_download_warning
            else R.drawable.ic_download_complete
        }
    }

    private fun updateStatus(playableDevice: Boolean, downloadEntity: DownloadEntity, enableOfflineLicense: Boolean, downloadProgress: Int, screenType: ScreenType, pauseListener: () -> Unit, resumeListener: () -> Unit, licenseUpdateListener: (() -> Unit)?) {
        // Compares the stored status with DownloadStatus ordinals. Any value other than the four
        // listed falls through to the in-progress branch, which shows the bar and taps to pause.
        when {
            downloadEntity.status == DownloadStatus.Complete.ordinal -> getStatusMessage(playableDevice, screenType, enableOfflineLicense).let { status ->
                applyState(getStatusIcon(screenType, status), downloadProgress, View.GONE, status, screenType, onLicenseUpdateClicked = licenseUpdateListener)
            }
            // Paused and error states tap to resume, while queued and in-progress states tap to
            // pause. The percentage, for example 42, is formatted into the text.
            downloadEntity.status == DownloadStatus.Pause.ordinal -> applyState(R.drawable.ic_download_queued, downloadProgress, View.VISIBLE, context.getString(R.string.download_progress_paused, downloadProgress), screenType, listener = resumeListener)
            downloadEntity.status == DownloadStatus.Queuing.ordinal -> applyState(R.drawable.ic_download_downloading, downloadProgress, View.VISIBLE, context.getString(R.string.download_progress_queued, downloadProgress), screenType, listener = pauseListener)
            downloadEntity.status == DownloadStatus.Error.ordinal -> applyState(R.drawable.ic_download_queued, downloadProgress, View.GONE, context.getString(R.string.download_status_error), screenType, listener = resumeListener)
            else -> applyState(R.drawable.ic_download_downloading, downloadProgress, View.VISIBLE, context.getString(R.string.download_progress_in_progress, downloadProgress), screenType, listener = pauseListener)
        }
    }

    /**
     * Every call replaces the footer's tap handler and either replaces or clears the container's,
     * so no action from an earlier bind carries over. Completed downloads pass no listener, so
     * their container stops reacting to taps.
     */
    private fun applyState(resourceId: Int, downloadPercentage: Int, visibility: Int, status: String, screenType: ScreenType, listener: (() -> Unit)? = null, onLicenseUpdateClicked: (() -> Unit)? = null) {
        binding.icon.setImageResource(resourceId)
        binding.progressBar.progress = downloadPercentage
        binding.progressBar.visibility = visibility
        binding.footer.text = status
        // Only two footer texts react to taps; progress, paused, error and complete texts do
        // nothing.
        binding.footer.setSafeClickListener {
            when {
                status == context.getString(R.string.download_hear_message) -> {
                    // VIDEO opens the list with "VIDEO" and VOD opens it with "VOD". DOWNLOAD
                    // never shows this message.
                    context.startActivity(DownloadedActivity.ScreenIntentFactory.createIntent(context, if (screenType == ScreenType.VIDEO) "VIDEO" else "VOD"))
                }
                status == context.getString(R.string.download_progress_cdm_update) -> {
                    onLicenseUpdateClicked?.invoke()
                }
            }
        }
        if (listener != null) binding.container.setSafeClickListener { listener() } else binding.container.setOnClickListener(null)
    }

    fun bind(playableDevice: Boolean, downloadEntity: DownloadEntity, enableOfflineLicense: Boolean, screenType: ScreenType, pauseListener: () -> Unit, resumeListener: () -> Unit, deleteListener: () -> Unit, licenseUpdateListener: (() -> Unit)? = null) {
        // The stored video bitrate is first mapped to a tier, and the tier's label becomes the
        // title.
        binding.title.text = VideoBitrate.fromBitrateRange(BitrateTier.fromBitrate(downloadEntity.videoBitrate)).compositeLabel
        binding.message.setFileSize(downloadEntity.downloadSize)
        binding.header.setSafeClickListener { deleteListener() }
        // The progress is converted to Int once and serves as both the bar value and the
        // percentage in the status text.
        updateStatus(playableDevice, downloadEntity, enableOfflineLicense, downloadEntity.downloadProgress.toInt(), screenType, pauseListener, resumeListener, licenseUpdateListener)
    }
}
