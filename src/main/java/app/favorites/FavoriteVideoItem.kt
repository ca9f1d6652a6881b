/*
 * Wraps one favorite video's LiveData for list binding and carries out the two row actions.
 * Toggling the favorite goes through ContentFavorite.postFavorite on the shared view model's
 * scope, and the other action opens the video detail screen. Both actions reach the activity's
 * event handler only through a nullable weak reference.
 */
package app.favorites

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.block.ContentFavorite
import app.model.VideoResponse2
import java.lang.ref.WeakReference
import java.util.Calendar
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox

class FavoriteVideoItem(
    private val sharedViewModel: VideoViewModel,
    val currentCal: Calendar,
    val data: MediatorLiveData<VideoResponse2.VideoData>,
) : ContentFavorite {
    /**
     * Toggles video data favorite status
     *
     * @param videoData >  Video data to be updated
     * @param basicAction > Weak reference of the function to trigger action of base activity
     */
    fun toggleFavorite(
        favoriteButton: BounceCheckbox,
        videoData: VideoResponse2.VideoData,
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?,
        callback: (() -> Unit)?,
    ) {
        // With no handler reference, no request is made and the callback is never called.
        basicAction?.let {
            postFavorite(
                sharedViewModel.viewModelScope,
                favoriteButton.isChecked,
                videoData.videoId,
                ContentFavorite.ContentType.Video,
                it
            ) { isFavorite ->
                // Postcondition: If result is TRUE, it's done, otherwise revert the status.
                if (isFavorite) {
                    // On success favoriteFlag flips, so a favorite video becomes 0 and any other
                    // video becomes 1.
                    videoData.favoriteFlag = if (videoData.isFavorite()) 0 else 1
                } else {
                    // On failure the checkbox is set back to its previous checked state.
                    favoriteButton.isChecked = !favoriteButton.isChecked
                }

                // Called after either outcome, so the row's click listener is always answered once
                // a result arrives.
                callback?.invoke()
            }
        }
    }

    /**
     * Does nothing if the LiveData has no value or the handler reference is null or cleared. The
     * intent is built with the application context.
     */
    fun openVideoDetail(basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?) {
        data.value?.let { video ->
            val id = video.videoId

            basicAction?.get()?.invoke(
                BaseActivity.UiEvent.StartActivity(
                    VideoDetailActivity.createIntent(NbaApplication.nbaApplication, id)
                )
            )
        }
    }
}
