package app.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.block.ContentFavorite
import app.model.VideoItem
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.history.HistoryViewModel
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import java.util.Calendar

/**
 * One video card of the watch history (the cardModel of VideoItemBinding / CardItemBinding): the
 * video, the server time the card's published time is shown against, opening the video and
 * favouriting it.
 */
class CardItemModel(
    private val viewModel: HistoryViewModel,
    item: VideoItem,
    val timeSource: Calendar
) : ContentFavorite {

    val video: LiveData<VideoItem> = MutableLiveData(item)

    fun openVideo(videoId: Int) {
        viewModel.actionRef.get()?.invoke(
            BaseActivity.UiEvent.StartActivity(
                VideoDetailActivity.createIntent(NbaApplication.nbaApplication, videoId)
            )
        )
    }

    /**
     * Posts the checkbox's new state; a failed request flips the checkbox back. callback runs
     * either way.
     */
    fun onFavoriteClick(checkbox: BounceCheckbox, item: VideoItem?, callback: () -> Unit) {
        val videoId = item?.videoId ?: return
        postFavorite(
            coroutineScope = viewModel.viewModelScope,
            isFavorite = checkbox.isChecked,
            contentId = videoId,
            contentType = ContentFavorite.ContentType.Video,
            basicAction = viewModel.actionRef,
            toastTargetView = checkbox
        ) { success ->
            if (!success) checkbox.isChecked = !checkbox.isChecked
            callback()
        }
    }
}
