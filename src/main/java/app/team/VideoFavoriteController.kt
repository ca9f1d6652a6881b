/*
 * Handles the favorite, share and detail actions for one video whose data lives in a
 * MediatorLiveData. Each method reads the current value and returns at once when it is null. UI
 * work is sent as a BaseActivity.UiEvent through a weakly held callback, so nothing happens if
 * that callback has been cleared.
 */
package app.team

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.block.ContentFavorite
import app.block.ContentFavorite.ContentType
import app.model.VideoResponse2.VideoData
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import java.lang.ref.WeakReference
import java.util.Calendar

class VideoFavoriteController(
    private val sharedViewModel: TeamViewModel2,
    val currentCal: Calendar,
    val data: MediatorLiveData<VideoData>
): ContentFavorite {

    fun toggleFavorite(
        favoriteButton: BounceCheckbox,
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
    ) {
        val value = data.value ?: return
        // Both checks run before postFavorite, so without data or a callback the checkbox keeps
        // its new state.
        if (basicAction == null) return
        postFavorite(
            sharedViewModel.viewModelScope,
            favoriteButton.isChecked,
            value.videoId,
            ContentType.Video,
            basicAction
        ) {
            // On success the local flag flips to match; on failure the checkbox flips back to undo
            // the tap.
            if (it) {
                value.favoriteFlag = if (!value.isFavorite()) 1 else 0
            } else {
                favoriteButton.isChecked = !favoriteButton.isChecked
            }
        }
    }

    fun openVideoCategory(basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?) {
        val value = data.value ?: return
        // Sends a Share event with the video's title and share URL.
        basicAction?.get()?.invoke(BaseActivity.UiEvent.Share(value.title, value.shareUrl))
    }

    fun openVideoDetail(
        basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>?
    ) {
        val videoId = data.value?.videoId ?: return
        // The intent is built with the application context.
        basicAction?.get()?.invoke(BaseActivity.UiEvent.StartActivity(VideoDetailActivity.createIntent(NbaApplication.nbaApplication, videoId)))
    }
}
