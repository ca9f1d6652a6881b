package jp.co.valvilio.nba.screen.video

import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.CommentService
import app.api.ForumApi
import app.base.BaseActivity
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.launchSafely
import app.binding.setCount
import app.block.UserBlocker
import app.favorite.AppUtil
import app.model.CommentResponse
import api.ErrorResponse
import app.nba.model.ItemStatus
import java.lang.ref.WeakReference
import java.util.Calendar
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.community.CommentReportActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Per-comment view model. Its requests run in the shared VideoViewModel's viewModelScope, so they
 * are cancelled when that view model is cleared, not when this object is dropped.
 */
data class VideoDetailCommentViewModel(
    val sharedViewModel: VideoViewModel,
    val data: MutableLiveData<CommentResponse.Comment>,
    val serverTime: Calendar?
) : UserBlocker {

    /**
     * Toggles the "nice" state for the current comment.
     *
     * If the [checkBox] is checked, the comment is marked as "nice" and the count is
     * incremented. If unchecked, the "nice" state is removed and the count is decremented.
     * If the user is not logged in, a login prompt dialog is shown and the checkbox is unchecked.
     *
     * @param checkBox The checkbox view that toggles the "nice" state.
     * @param niceCount The text view displaying the number of "nice"s.
     * @param basicAction Weak reference to handle UI events like showing dialogs or triggering login.
     */
    fun toggleNice(
        checkBox: BounceCheckbox,
        niceCount: TextView,
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?
    ) {
        // The comment is read once here. The count change below is applied to this same object,
        // even if the LiveData is replaced while the request runs.
        val data = data.value ?: return
        if (!AppUtil.isLoggedIn()) {
            // Uncheck first so the box never shows a nice that was not sent.
            checkBox.isChecked = false
            // basicAction is weak. If the screen is gone, the prompt is silently dropped.
            basicAction?.get()?.invoke(
                BaseActivity.UiEvent.AlertDialog(
                    message = getStringFromResource(R.string.dialog_login_message),
                    positiveBtnMsgId = R.string.dialog_login_button,
                    positiveAction = { basicAction.get()?.invoke(BaseActivity.UiEvent.LoginCheck) },
                    negativeBtnMsgId = R.string.dialog_back_label
                )
            )
            return
        }
        sharedViewModel.viewModelScope.launchSafely {
            // When the call succeeds but yields null, neither branch below runs and the box and
            // count stay as they are.
            val (result, error) = withContext(Dispatchers.IO) {
                runCatching {
                    // The refresh is inside runCatching, so a refresh failure is reported the same
                    // way as a request failure.
                    LoginHelper.refreshSessionIfNeeded()
                    // The checkbox state is read on the IO dispatcher, at the time of the call.
                    if (checkBox.isChecked) {
                        CommentService().likeComment(data.commentId)
                    } else {
                        CommentService().unlikeComment(data.commentId)
                    }
                }.fold(onSuccess = { it to null }, onFailure = { null to it })
            }
            if (error != null) {
                // Any failure leaves the box unchecked and niceNum unchanged.
                checkBox.isChecked = false
                basicAction?.get()
                    ?.invoke(BaseActivity.UiEvent.ErrorMessage(ErrorResponse.fromThrowable(NbaApplication.appContext, error)))
                return@launchSafely
            }
            if (result != null) {
                // The checkbox is read again after the request. The message and the direction of
                // the count follow its state now, not the state that chose the call.
                val text =
                    if (checkBox.isChecked) R.string.community_nice_complete else R.string.community_nice_cancel_complete

                // For example, niceNum 5 with the box checked becomes 6, and setCount shows 6.
                if (checkBox.isChecked) data.niceNum++ else data.niceNum--
                niceCount.setCount(data.niceNum)

                basicAction?.get()?.invoke(BaseActivity.UiEvent.Toast(getStringFromResource(text)))
            }
        }
    }

    /**
     * Shows a delete confirmation dialog for the given comment.
     *
     * Deletes the comment after confirmation. If the deletion is successful,
     * posts a completion event to UI and marks the comment as deleted by the user.
     *
     * @param basicAction WeakReference callback to handle UI events like showing dialogs or toasts.
     */
    fun showDeleteDialog(basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?) {
        // The dialog captures this comment. Confirming later acts on it even if data has changed
        // since.
        val comment = data.value ?: return
        basicAction?.get()?.invoke(
            BaseActivity.UiEvent.AlertDialog(message = comment.body,
                positiveBtnMsgId = R.string.community_delete_confirm_ok,
                positiveAction = {
                    sharedViewModel.viewModelScope.launchSafely {
                        val (result, error) = withContext(Dispatchers.IO) {
                            runCatching {
                                LoginHelper.refreshSessionIfNeeded()
                                ForumApi().deleteCommunityItem("comment", comment.commentId)
                            }.fold(onSuccess = { it to null }, onFailure = { null to it })
                        }
                        if (error != null) {
                            basicAction.get()?.invoke(
                                BaseActivity.UiEvent.ErrorMessage(
                                    ErrorResponse.fromThrowable(
                                        NbaApplication.appContext, error
                                    )
                                )
                            )
                            return@launchSafely
                        }
                        if (result != null) {
                            basicAction.get()?.invoke(
                                BaseActivity.UiEvent.CompletionPopUp(
                                    getStringFromResource(R.string.community_delete_complete)
                                )
                            )
                            // Set the status before posting, so observers receive the comment
                            // already marked deleted, then reload the shared list.
                            comment.dispStatus = ItemStatus.DELETED_BY_USER.ordinal
                            this@VideoDetailCommentViewModel.data.postValue(comment)
                            sharedViewModel.resetAndReload()
                        }
                    }
                },
                negativeBtnMsgId = R.string.dialog_common_cancel_button))
    }

    /**
     * Opens the comment report screen.
     *
     * If the user is logged in, launches the comment report activity with
     * the video title and comment ID. If not logged in, shows a login prompt dialog.
     *
     * @param basicAction WeakReference callback for UI actions.
     */
    fun openReportScreen(basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?) {
        if (!AppUtil.isLoggedIn()) {
            basicAction?.get()?.invoke(
                BaseActivity.UiEvent.AlertDialog(
                    message = getStringFromResource(R.string.dialog_login_message),
                    positiveBtnMsgId = R.string.dialog_login_button,
                    positiveAction = { basicAction.get()?.invoke(BaseActivity.UiEvent.LoginCheck) },
                    negativeBtnMsgId = R.string.dialog_back_label
                )
            )
            return
        }
        // The login check comes before the data check, so a logged-out user is prompted even when
        // no comment is loaded.
        val comment = data.value ?: return
        basicAction?.get()?.invoke(
            BaseActivity.UiEvent.StartActivity(
                CommentReportActivity.factory.createIntent(
                    NbaApplication.appContext,
                    sharedViewModel.videoData.value?.videoData?.title.orEmpty(),
                    comment.commentId
                )
            )
        )
    }

    /**
     * Shows a dialog to block the comment's creator.
     *
     * Confirms user intention and blocks the user by updating the block state.
     *
     * @param basicAction WeakReference callback for handling UI actions.
     */
    fun showBlockDialog(basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?) {
        if (!AppUtil.isLoggedIn()) {
            basicAction?.get()?.invoke(
                BaseActivity.UiEvent.AlertDialog(
                    message = getStringFromResource(R.string.dialog_login_message),
                    positiveBtnMsgId = R.string.dialog_login_button,
                    positiveAction = { basicAction.get()?.invoke(BaseActivity.UiEvent.LoginCheck) },
                    negativeBtnMsgId = R.string.dialog_back_label
                )
            )
            return
        }
        // The user id and name come from the comment as it is when the dialog opens.
        val comment = data.value ?: return
        basicAction?.get()?.invoke(
            BaseActivity.UiEvent.AlertDialog(
                title = getFormattedString(
                    R.string.community_block_confirm_title, comment.createdUserName
                ),

                message = getStringFromResource(R.string.community_block_content),
                positiveBtnMsgId = R.string.community_block_confirm_ok,
                positiveAction = {
                    updateBlockState(
                        userId = comment.createdUserId,
                        type = UserBlocker.BlockType.Block,
                        coroutineScope = sharedViewModel.viewModelScope,
                        basicAction = basicAction,
                        loading = { isLoading ->
                            sharedViewModel.uiEvents.postValue(
                                if (isLoading) VideoViewModel.UiEvent.Loading else VideoViewModel.UiEvent.Ready
                            )
                        },
                        callback = { isBlocked ->
                            sharedViewModel.updateBlockedUser(comment.createdUserId, isBlocked)
                        }
                    )
                },
                negativeBtnMsgId = R.string.dialog_common_cancel_button
            )
        )
    }
}
