/*
 * Handles a tap on the comment post button by sending the typed text through CommentPoster and
 * reacting to the result it reports. On success it puts the new comment at the head of the view
 * model's comment list and reposts that list with the Posted refresh type. It then shows a
 * completion pop-up, scrolls to the title, clears the input and logs an analytics tap event. The
 * other results are only shown to the user as UI events sent through the weakly held uiEvents
 * callback.
 */
package jp.co.valvilio.nba.screen.video

import android.widget.ImageButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.base.BaseActivity
import app.binding.getStringFromResource
import app.binding.isZero
import app.databinding.VideoDetailBinding
import app.favorite.CommentPoster
import app.model.CommentResponse
import jp.co.valvilio.nba.NbaApplication
import java.lang.ref.WeakReference

/**
 * Click handler of the comment post button
 */
internal class PostButtonClick(
    private val videoData: VideoViewModel.VideoData,
    private val binding: VideoDetailBinding,
    private val viewModel: VideoViewModel,
    private val uiEvents: WeakReference<(BaseActivity.UiEvent) -> Unit>?
) : (ImageButton) -> Unit {

    override fun invoke(it: ImageButton) {
        // Returns before doing anything when the video id satisfies isZero, so no request is sent
        // and the input is never disabled.
        if (videoData.videoData.videoId.isZero()) return
        // Locks the input while the request runs, so the text cannot change mid-post; the result
        // callback turns it back on first, whatever the outcome.
        binding.commentFooter.searchInput.isEnabled = false

        CommentPoster.postComment(
            NbaApplication.appContext,
            viewModel.viewModelScope,
            videoData.videoData.threadId,
            binding.commentFooter.searchInput.text.toString()
        ) { responseType: CommentPoster.CommentResult, comment: CommentResponse.Comment?, error: ErrorResponse? ->
            binding.commentFooter.searchInput.isEnabled = true
            // Exactly one branch runs for each result; only Success changes the list or clears the
            // input, so the typed text stays in place after any other outcome.
            when (responseType) {
                CommentPoster.CommentResult.Success -> {
                    // With no current value a fresh list is used; otherwise the existing list from
                    // the pair is changed in place and then posted again.
                    val comments =
                        viewModel.relatedVideos.value?.second ?: mutableListOf()
                    // A null comment still reposts the list, unchanged, with the Posted type.
                    comment?.let {
                        comments.add(
                            0,
                            VideoDetailCommentViewModel(
                                viewModel,
                                MutableLiveData(it),
                                videoData.serverTime.toCalendar()
                            )
                        )
                    }
                    // postValue delivers the pair to observers on the main thread, whichever
                    // thread this callback runs on.
                    viewModel.relatedVideos.postValue(
                        Pair(
                            VideoViewModel.RefreshType.Posted,
                            comments
                        )
                    )
                    // The callback is held through a WeakReference, so if its owner has been
                    // collected get() yields null and no pop-up appears.
                    uiEvents?.get()
                        ?.invoke(BaseActivity.UiEvent.CompletionPopUp(responseType.messageResId.getStringFromResource()))
                    // Brings the comment area back into view by scrolling to the title's top edge.
                    binding.scrollView.scrollTo(0, binding.titleText.top)
                    binding.commentFooter.searchInput.text.clear()

                    // Records the post with the view model's video id and the video title.
                    Analytics.trackTapEvent(
                        AnalyticsEvent.VideoCommentPost,
                        mapOf(
                            "video_id" to viewModel.videoId.toString(),
                            "video_name" to videoData.videoData.title
                        )
                    )
                }
                // Prompts for login; the positive button runs LoginCallbackRunnable with the same
                // weak callback.
                CommentPoster.CommentResult.NotLogin -> {
                    uiEvents?.get()?.invoke(
                        BaseActivity.UiEvent.AlertDialog(
                            message = 2131951884.getStringFromResource(),
                            positiveAction = LoginCallbackRunnable(uiEvents),
                            positiveBtnMsgId = 2131951885,
                            negativeBtnMsgId = 2131951883
                        )
                    )
                }
                // Offers profile registration through AccountCallbackRunnable on the positive
                // button.
                CommentPoster.CommentResult.RequireProfileRegistration -> {
                    uiEvents?.get()
                        ?.invoke(
                            BaseActivity.UiEvent.AlertDialog(
                                message = 2131951897.getStringFromResource(),
                                positiveBtnMsgId = 2131951896,
                                positiveAction = AccountCallbackRunnable(uiEvents),
                                negativeBtnMsgId = 2131951764
                            )
                        )
                }
                // Both results share one plain dialog whose message comes from the result's own
                // string resource.
                CommentPoster.CommentResult.ImproperWords, CommentPoster.CommentResult.RestrictedAccount -> {
                    uiEvents?.get()
                        ?.invoke(
                            BaseActivity.UiEvent.AlertDialog(
                                message = responseType.messageResId.getStringFromResource()
                            )
                        )
                }
                // Nothing is shown when the result is OtherError but no error object came with it.
                CommentPoster.CommentResult.OtherError -> {
                    error?.let { uiEvents?.get()?.invoke(BaseActivity.UiEvent.ErrorMessage(it)) }
                }
            }
        }
    }
}
