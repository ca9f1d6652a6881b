/*
 * Turns the user's actions on one video item into favorite requests and UI events. Favorite
 * changes run in the shared view model's scope through the ContentFavorite contract, and the
 * result callback either updates the video's flag or rolls back the checkbox. Share and detail
 * actions send events through a weakly held callback and do nothing when it is null or cleared.
 */
package app.items

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.block.ContentFavorite
import app.model.VideoResponse2
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Actions on one video item.
 */
class VideoItemActions(
    private val sharedViewModel: PlayerViewModel,
    val currentCal: Calendar,
    val data: MediatorLiveData<VideoResponse2.VideoData>
) : ContentFavorite {

    /**
     * Post favorite checked state change event.
     */
    fun toggleFavorite(
        favoriteButton: BounceCheckbox,
        videoData: VideoResponse2.VideoData,
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
    ) {
        // Without a callback, no favorite request is sent and the checkbox keeps its new state.
        if (basicAction == null) {
            return
        }
        // The checkbox's current checked state is sent as the requested favorite state for this
        // video id.
        postFavorite(
            sharedViewModel.viewModelScope,
            favoriteButton.isChecked,
            videoData.videoId,
            ContentFavorite.ContentType.Video,
            basicAction,
            callback = { success ->
                if (success) {
                    // The flag flips based on isFavorite(): it becomes 1 if the video was not a
                    // favorite, otherwise 0.
                    videoData.favoriteFlag = if (!videoData.isFavorite()) 1 else 0
                } else {
                    // On failure, the checkbox is returned to the opposite of its current state,
                    // undoing the user's toggle.
                    favoriteButton.isChecked = !favoriteButton.isChecked
                }
            }
        )
    }

    /**
     * video share
     */
    fun openVideoDetail(
        video: VideoResponse2.VideoData,
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
    ) {
        if (basicAction != null) {
            // Despite the method's name, this sends a share event with the title and share URL
            // rather than opening a screen.
            basicAction.get()?.invoke(BaseActivity.UiEvent.Share(video.title, video.shareUrl))
        }
    }

    /**
     * video detail
     */
    fun openVideoDetailById(
        videoId: Int,
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
    ) {
        if (basicAction != null) {
            // A cleared weak reference makes get() return null, so no activity starts.
            basicAction.get()
                ?.invoke(
                    BaseActivity.UiEvent.StartActivity(
                        VideoDetailActivity.createIntent(NbaApplication.nbaApplication, videoId)
                    )
                )
        }
    }
}
