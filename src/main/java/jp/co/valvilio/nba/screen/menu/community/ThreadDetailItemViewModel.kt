/*
 * Supplies the per-row view models for a community thread screen: a DetailEntry for the thread and
 * CommentEntry rows for its comments, both cases of one sealed type that also implements
 * ContentFavorite and UserBlocker. Each entry holds the shared CommunityThreadViewModel, runs its
 * network work in that model's viewModelScope, and raises dialogs, popups, toasts and navigation
 * by passing UiEvent objects to basicAction. Menu builders return ListSpinner items whose actions
 * open confirmation dialogs. A confirmed action first calls LoginHelper.refreshSessionIfNeeded,
 * then ForumApi or CommentService, and ends in a completion popup or an ErrorResponse message.
 * Deletes, blocks and posted comments then call dispatchFragmentAction on the shared model.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.CommentService
import app.api.ForumApi
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.isZero
import app.binding.launchSafely
import app.binding.setCount
import app.block.ContentFavorite
import app.block.ContentFavorite.ContentType
import app.block.UserBlocker
import app.block.UserBlocker.BlockType
import app.databinding.CommentDetailBinding
import api.ErrorResponse
import app.base.BaseActivity.UiEvent
import app.favorite.AppUtil
import app.favorite.CommentPoster
import app.favorite.SimpleTextWatcher
import app.model.CommentResponse
import app.model.ThreadResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.account.MyAccountActivity
import jp.co.valvilio.nba.screen.news.NewsDetailActivity
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import jp.co.valvilio.nba.screen.view.ListSpinner
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Because the class is sealed, a when over these entries can cover DetailEntry and CommentEntry
 * without an else branch.
 */
sealed class ThreadDetailItemViewModel: ContentFavorite, UserBlocker {

    /**
     * Row model for the thread header. The thread fields come from data.threadData, and equality
     * rests only on the two constructor values.
     */
    class DetailEntry(
        val sharedViewModel: CommunityThreadViewModel,
        val data: CommunityThreadViewModel.ThreadBundle
    ) : ThreadDetailItemViewModel() {

        /**
         * Sends the checkbox's current state as the new favorite value for this thread. The state
         * is read once, when the request is built, so the view must already have flipped the box
         * before this is called.
         */
        fun toggleThreadNice(checkbox: BounceCheckbox, callback: (() -> Unit)?) {
            postFavorite(
                coroutineScope = sharedViewModel.viewModelScope,
                isFavorite = checkbox.isChecked,
                contentId = data.threadData.threadId,
                contentType = ContentType.Thread,
                basicAction = sharedViewModel.basicAction,
                callback = { success ->
                    if (!success) {
                        // On failure the box is flipped back: a tap that turned it on and then
                        // failed leaves it off again. The caller's callback runs on both success
                        // and failure.
                        checkbox.isChecked = !checkbox.isChecked
                    }

                    callback?.invoke()
                })
        }


        /**
         * Own threads get one entry. Any other thread gets report and then block, in that order,
         * so the list always has one or two items.
         */
        fun buildMenuItems(): ArrayList<ListSpinner.SpinnerItem> {
            val itemList = ArrayList<ListSpinner.SpinnerItem>()

            if (data.threadData.isOwnThread) {
                itemList.add(
                    ListSpinner.SpinnerItem(
                        getStringFromResource(R.string.thread_reply_title),
                        action = { replyToThread() })
                )
            } else {
                itemList.add(
                    ListSpinner.SpinnerItem(
                        getStringFromResource(R.string.community_report_thread_title),
                        action = { reportThread() })
                )
                itemList.add(
                    ListSpinner.SpinnerItem(
                        getStringFromResource(R.string.block_action_thread),
                        action = { blockThreadAuthor() })
                )
            }

            return itemList
        }

        /**
         * Does nothing while the thread id is zero. Otherwise it shows a confirmation with the
         * thread title, and no request is sent unless the positive button is pressed.
         */
        fun replyToThread() {
            if (data.threadData.threadId.isZero()) return

            sharedViewModel.basicAction.get()?.invoke(
                UiEvent.AlertDialog(
                    message = data.threadData.title,
                    positiveBtnMsgId = R.string.thread_reply_title,
                    positiveAction = {
                        sharedViewModel.viewModelScope.launchSafely {
                            // The work runs on the IO dispatcher inside runCatching, so a thrown
                            // error comes back as a failed Result and does not escape the
                            // coroutine. The success branch and the failure branch below then
                            // inspect that Result.
                            val result = withContext(Dispatchers.IO) {
                                runCatching {
                                    // Runs before the request. If it throws, the request is
                                    // skipped and the failure branch reports the error.
                                    LoginHelper.refreshSessionIfNeeded()
                                    // Sends deleteCommunityItem with target type "thread" and this
                                    // thread's id. The returned response becomes the Result's
                                    // value.
                                    val response = ForumApi().deleteCommunityItem(
                                        targetType = "thread",
                                        targetId = data.threadData.threadId
                                    )
                                    response
                                }
                            }

                            // getOrNull is null for a failure and also for a success whose value
                            // is null. In either case neither the popup nor the delayed close
                            // happens.
                            result.getOrNull()
                                ?.let {
                                    sharedViewModel.basicAction.get()
                                        ?.invoke(
                                            UiEvent.CompletionPopUp(
                                                getStringFromResource(
                                                    R.string.thread_posted
                                                )
                                            )
                                        )

                                    // The close is delayed by 1000 ms on the main looper so the
                                    // completion popup is on screen first. The activity result is
                                    // set to RESULT_OK before BackPressed, so it is in place when
                                    // the screen is popped.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        sharedViewModel.basicAction.get()
                                            ?.invoke(
                                                UiEvent
                                                    .SetActivityResult(Activity.RESULT_OK)
                                            )
                                        sharedViewModel.basicAction.get()
                                            ?.invoke(
                                                UiEvent
                                                    .BackPressed
                                            )
                                    }, 1000)
                                }

                            // Failure path: the throwable is turned into an ErrorResponse with the
                            // application context and shown as an error message.
                            result.exceptionOrNull()?.let {
                                val errorRes = ErrorResponse.fromThrowable(
                                    NbaApplication.appContext, it
                                )
                                sharedViewModel.basicAction.get()
                                    ?.invoke(UiEvent.ErrorMessage(errorRes))
                            }
                        }
                    },
                    negativeBtnMsgId = R.string.valid_reset_password_request_cancel
                )
            )
        }

        /**
         * A logged-out user only gets a prompt whose positive button raises LoginCheck. The report
         * is not kept and resumed after login; the user must open the menu again.
         */
        private fun reportThread() {
            if (!AppUtil.isLoggedIn()) {
                sharedViewModel.basicAction.get()?.invoke(
                    UiEvent.AlertDialog(message = getStringFromResource(R.string.error_make_login_because_you_need_login),
                        positiveBtnMsgId = R.string.make_login_jump_yes,
                        positiveAction = {
                            sharedViewModel.basicAction.get()?.invoke(
                                UiEvent.LoginCheck
                            )
                        },
                        negativeBtnMsgId = R.string.make_login_jump_no
                    )
                )
                return
            }

            sharedViewModel.basicAction.get()?.invoke(
                UiEvent.AlertDialog(
                    message = data.threadData.title,
                    positiveBtnMsgId = R.string.thread_report_title,
                    positiveAction = {
                        sharedViewModel.viewModelScope.launchSafely {
                            // Uses try/catch inside launchSafely instead of runCatching. The
                            // completion popup appears only if both the session refresh and the
                            // report call return without throwing, and any Exception becomes an
                            // error message.
                            try {
                                LoginHelper.refreshSessionIfNeeded()
                                ForumApi().reportThread(
                                    threadId = data.threadData.threadId
                                )

                                sharedViewModel.basicAction.get()?.invoke(
                                    UiEvent.CompletionPopUp(
                                        getStringFromResource(R.string.thread_reported)
                                    )
                                )
                            } catch (exception: Exception) {
                                val errorRes = ErrorResponse.fromThrowable(
                                    NbaApplication.appContext, exception
                                )
                                sharedViewModel.basicAction.get()
                                    ?.invoke(UiEvent.ErrorMessage(errorRes))
                            }
                        }
                    },
                    negativeBtnMsgId = R.string.valid_reset_password_request_cancel
                )
            )
        }

        /**
         * Uses the same login gate as reportThread, then a confirmation titled with the author's
         * name. The block targets createdUserId rather than the thread. While it runs, loading
         * maps true to Loading and false to None on the shared loadState, and success refreshes
         * through dispatchFragmentAction.
         */
        private fun blockThreadAuthor() {
            if (!AppUtil.isLoggedIn()) {
                sharedViewModel.basicAction.get()?.invoke(
                    UiEvent.AlertDialog(message = getStringFromResource(R.string.error_make_login_because_you_need_login),
                        positiveBtnMsgId = R.string.make_login_jump_yes,
                        positiveAction = {
                            sharedViewModel.basicAction.get()?.invoke(
                                UiEvent.LoginCheck
                            )
                        },
                        negativeBtnMsgId = R.string.make_login_jump_no
                    )
                )
                return
            }

            sharedViewModel.basicAction.get()?.invoke(
                UiEvent.AlertDialog(
                    title = getFormattedString(
                        R.string.block_action_confirm_name,
                        data.threadData.createdUserName
                    ),
                    message = getStringFromResource(R.string.block_action_confirm_warning_text),
                    positiveBtnMsgId = R.string.block_action_confirm_title,
                    positiveAction = {
                        updateBlockState(
                            userId = data.threadData.createdUserId,
                            type = BlockType.Block,
                            coroutineScope = sharedViewModel.viewModelScope,
                            basicAction = sharedViewModel.basicAction,
                            loading = {
                                sharedViewModel.loadState.postValue(
                                    if (it) CommunityThreadViewModel.LoadState.Loading else CommunityThreadViewModel.LoadState.None
                                )
                            },
                            callback = {
                                sharedViewModel.dispatchFragmentAction()
                            })
                    },
                    negativeBtnMsgId = R.string.valid_reset_password_request_cancel
                )
            )
        }

        /**
         * Picks the destination from relationContent.type but takes the id from threadData, so
         * both arguments must describe the same thread. Any type other than News or Video does
         * nothing.
         */
        fun openRelatedContent(
            relationContent: CommunityThreadViewModel.RelationContent,
            threadData: ThreadResponse.Thread
        ) {
            when (relationContent.type) {
                CommunityThreadViewModel.RelationType.News -> {
                    sharedViewModel.basicAction.get()?.invoke(
                        UiEvent.StartActivity(
                            NewsDetailActivity.createIntent(
                                NbaApplication.appContext, threadData.newsId
                            )
                        )
                    )

                }

                CommunityThreadViewModel.RelationType.Video -> {
                    sharedViewModel.basicAction.get()?.invoke(
                        UiEvent.StartActivity(
                            VideoDetailActivity.createIntent(
                                NbaApplication.appContext, threadData.videoId
                            )
                        )
                    )
                }

                else -> Unit
            }
        }

        /**
         * Returns a new default UserInfo on each call and touches no shared state.
         */
        fun createEmptyState(): CommunityThreadViewModel.UserInfo {
            return CommunityThreadViewModel.UserInfo()
        }

        /**
         * Wires a comment form to a binding; a null binding is ignored. The post button starts
         * disabled and every text change revalidates it. Calling this twice on the same binding
         * adds a second watcher, while setOnClickListener replaces the earlier click handler.
         */
        fun setupCommentInput(binding: CommentDetailBinding?) {
            binding ?: return

            binding.postButton.isEnabled = false
            // Posting stays disabled while the input fails validation.
            binding.commentInput.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // getCommentError returns null for acceptable text, which enables posting and
                    // clears the field error. A non-null value disables posting, but only a
                    // non-empty message is set on the field, so an empty string disables the
                    // button without an error mark.
                    CommentPoster.getCommentError(NbaApplication.appContext, s.toString())?.let {
                        binding.postButton.isEnabled = false
                        if (it.isNotEmpty()) {
                            binding.commentInput.error = it
                        }
                    } ?: run {
                        binding.postButton.isEnabled = true
                        binding.commentInput.error = null
                    }
                }
            })

            // Ignored while the thread id is zero. Otherwise the button is disabled for the whole
            // post, and postingEvent notifies observers before the request starts.
            binding.postButton.setOnClickListener {
                if (data.threadData.threadId.isZero()) return@setOnClickListener

                binding.postButton.isEnabled = false
                sharedViewModel.postingEvent.postValue(Unit)
                CommentPoster.postComment(
                    NbaApplication.appContext,
                    sharedViewModel.viewModelScope,
                    data.threadData.threadId,
                    binding.commentInput.text.toString()
                ) { responseType, comment, errorRes ->
                    if (responseType != CommentPoster.CommentResult.Success) {
                        // Every result except Success re-enables the button. After a success it
                        // stays disabled until the next text change revalidates the cleared input.
                        binding.postButton.isEnabled = true
                    }

                    when (responseType) {
                        CommentPoster.CommentResult.Success -> {
                            // The list refresh depends on the server returning a comment. The
                            // popup and the clearing of the input happen for every success.
                            if (comment != null) {
                                sharedViewModel.dispatchFragmentAction()
                            }
                            sharedViewModel.basicAction.get()?.invoke(
                                UiEvent.CompletionPopUp(
                                    getStringFromResource(responseType.messageResId)
                                )
                            )
                            binding.commentInput.text.clear()
                        }

                        // Shows the same login prompt the menu actions use; the typed text stays
                        // in the field.
                        CommentPoster.CommentResult.NotLogin -> {
                            sharedViewModel.basicAction.get()?.invoke(
                                UiEvent.AlertDialog(message = getStringFromResource(R.string.error_make_login_because_you_need_login),
                                    positiveBtnMsgId = R.string.make_login_jump_yes,
                                    positiveAction = {
                                        sharedViewModel.basicAction.get()?.invoke(
                                            UiEvent.LoginCheck
                                        )
                                    },
                                    negativeBtnMsgId = R.string.make_login_jump_no
                                )
                            )
                        }

                        // Offers to open MyAccountActivity. Choosing later leaves the text in
                        // place and the button enabled, so the comment can be posted again.
                        CommentPoster.CommentResult.RequireProfileRegistration -> {
                            sharedViewModel.basicAction.get()?.invoke(
                                UiEvent.AlertDialog(message = getStringFromResource(R.string.profile_registration_required_message),
                                    positiveBtnMsgId = R.string.profile_registration_button,
                                    positiveAction = {
                                        sharedViewModel.basicAction.get()?.invoke(
                                            UiEvent.StartActivity(
                                                MyAccountActivity.newIntent(NbaApplication.appContext)
                                            )
                                        )
                                    },
                                    negativeBtnMsgId = R.string.profile_registration_later
                                )
                            )
                        }

                        // Both results share one branch that shows the message tied to the result
                        // in a dialog, with no buttons set here.
                        CommentPoster.CommentResult.ImproperWords,
                        CommentPoster.CommentResult.RestrictedAccount -> {
                            sharedViewModel.basicAction.get()?.invoke(
                                UiEvent.AlertDialog(
                                    message = getStringFromResource(responseType.messageResId)
                                )
                            )
                        }

                        // An OtherError without an errorRes shows nothing, though the button has
                        // already been re-enabled above.
                        CommentPoster.CommentResult.OtherError -> {
                            errorRes?.let {
                                sharedViewModel.basicAction.get()
                                    ?.invoke(UiEvent.ErrorMessage(it))
                            }
                        }
                    }
                }
            }
        }

        /**
         * Compares both constructor values with their own equals. Together with hashCode below,
         * this keeps equal entries hashing alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DetailEntry) return false

            if (sharedViewModel != other.sharedViewModel) return false
            if (data != other.data) return false

            return true
        }

        /**
         * Uses the usual 31-multiplier combination: field hashes 7 and 3 give 31 * 7 + 3 = 220.
         */
        override fun hashCode(): Int {
            var result = sharedViewModel.hashCode()
            result = 31 * result + data.hashCode()
            return result
        }

        /**
         * The text is labelled Detail rather than with the class name.
         */
        override fun toString(): String {
            return "Detail(sharedViewModel=$sharedViewModel, data=$data)"
        }
    }

    /**
     * Row model for one comment. The comment sits in a MutableLiveData, so its value can be null.
     * deleteComment, reportComment and blockUser return early or show nothing when it is.
     * serverTime and blockList are read only by equals, hashCode and toString.
     */
    class CommentEntry(
        val sharedViewModel: CommunityThreadViewModel,
        val data: MutableLiveData<CommentResponse.Comment>,
        val serverTime: Calendar?,
        val blockList: List<Int>
    ) : ThreadDetailItemViewModel() {
        /**
         * A null comment counts as not own, so it gets the report and block items.
         */
        fun buildMenuItems(): ArrayList<ListSpinner.SpinnerItem> {
            val itemList = ArrayList<ListSpinner.SpinnerItem>()
            if (data.value?.isOwnComment() == true) {
                itemList.add(
                    ListSpinner.SpinnerItem(
                        getStringFromResource(R.string.delete),
                        action = { deleteComment() }
                    )
                )
            } else {
                itemList.add(
                    ListSpinner.SpinnerItem(
                        getStringFromResource(R.string.community_report_title),
                        action = { reportComment() }
                    )
                )

                itemList.add(
                    ListSpinner.SpinnerItem(
                        getStringFromResource(R.string.block_action_new_comment),
                        action = { blockUser() }
                    )
                )
            }

            return itemList
        }

        /**
         * Captures the comment when called, so the dialog text and the id sent on confirm stay the
         * same even if data changes before the user answers.
         */
        fun deleteComment() {
            val comment = data.value ?: return

            sharedViewModel.basicAction.get()?.invoke(
                UiEvent.AlertDialog(
                    message = comment.body,
                    positiveBtnMsgId = R.string.delete,
                    positiveAction = {
                        sharedViewModel.viewModelScope.launchSafely {
                            // On success the popup is shown before dispatchFragmentAction
                            // refreshes the list. An exception from the refresh or the delete call
                            // skips both and is shown as an error message.
                            try {
                                LoginHelper.refreshSessionIfNeeded()
                                ForumApi().deleteCommunityItem(
                                    targetType = "comment",
                                    targetId = comment.commentId
                                )

                                sharedViewModel.basicAction.get()?.invoke(
                                    UiEvent.CompletionPopUp(
                                        getStringFromResource(R.string.comment_deleted)
                                    )
                                )
                                sharedViewModel.dispatchFragmentAction()
                            } catch (exception: Exception) {
                                val errorRes = ErrorResponse.fromThrowable(
                                    NbaApplication.appContext, exception
                                )
                                sharedViewModel.basicAction.get()
                                    ?.invoke(UiEvent.ErrorMessage(errorRes))
                            }
                        }
                    },
                    negativeBtnMsgId = R.string.valid_reset_password_request_cancel
                )
            )
        }

        /**
         * Sends nothing itself. After the login gate it opens CommentReportActivity with the
         * shared messageLiveData text, or an empty string when that is null, plus the comment id.
         * A null comment opens nothing.
         */
        private fun reportComment() {
            if (!AppUtil.isLoggedIn()) {
                sharedViewModel.basicAction.get()?.invoke(
                    UiEvent.AlertDialog(message = getStringFromResource(R.string.error_make_login_because_you_need_login),
                        positiveBtnMsgId = R.string.make_login_jump_yes,
                        positiveAction = {
                            sharedViewModel.basicAction.get()?.invoke(
                                UiEvent.LoginCheck
                            )
                        },
                        negativeBtnMsgId = R.string.make_login_jump_no
                    )
                )
                return
            }

            data.value?.run {
                sharedViewModel.basicAction.get()?.invoke(
                    UiEvent.StartActivity(
                        CommentReportActivity.createIntent(
                            NbaApplication.appContext,
                            sharedViewModel.messageLiveData.value ?: "",
                            this.commentId
                        )
                    )
                )
            }
        }

        /**
         * Follows the same flow as blockThreadAuthor but for the comment's author. A null comment
         * after the login gate shows no dialog.
         */
        private fun blockUser() {
            if (!AppUtil.isLoggedIn()) {
                sharedViewModel.basicAction.get()?.invoke(
                    UiEvent.AlertDialog(message = getStringFromResource(R.string.error_make_login_because_you_need_login),
                        positiveBtnMsgId = R.string.make_login_jump_yes,
                        positiveAction = {
                            sharedViewModel.basicAction.get()?.invoke(
                                UiEvent.LoginCheck
                            )
                        },
                        negativeBtnMsgId = R.string.make_login_jump_no
                    )
                )
                return
            }

            data.value?.run {
                sharedViewModel.basicAction.get()?.invoke(
                    UiEvent.AlertDialog(
                        title = getFormattedString(
                            R.string.block_action_confirm_name, this.createdUserName
                        ),
                        message = getStringFromResource(R.string.block_action_confirm_warning_text),
                        positiveBtnMsgId = R.string.block_action_confirm_title,
                        positiveAction = {
                            updateBlockState(
                                userId = this.createdUserId,
                                type = BlockType.Block,
                                coroutineScope = sharedViewModel.viewModelScope,
                                basicAction = sharedViewModel.basicAction,
                                loading = {
                                    sharedViewModel.loadState.postValue(
                                        if (it) CommunityThreadViewModel.LoadState.Loading else CommunityThreadViewModel.LoadState.None
                                    )
                                },
                                callback = {
                                    sharedViewModel.dispatchFragmentAction()
                                })
                        },
                        negativeBtnMsgId = R.string.valid_reset_password_request_cancel
                    )
                )
            }
        }

        /**
         * Called after the checkbox has changed: its current state decides between like and
         * unlike. The shown count is niceNumExcludeSelf plus one when checked, so 5 others shows 6
         * checked and 5 unchecked. A logged-out user has the box forced off and gets the login
         * prompt instead.
         */
        fun bindNice(
            comment: CommentResponse.Comment, checkBox: BounceCheckbox, niceCount: TextView
        ) {
            if (!AppUtil.isLoggedIn()) {
                checkBox.isChecked = false
                sharedViewModel.basicAction.get()?.invoke(
                    UiEvent.AlertDialog(message = getStringFromResource(R.string.error_make_login_because_you_need_login),
                        positiveBtnMsgId = R.string.make_login_jump_yes,
                        positiveAction = {
                            sharedViewModel.basicAction.get()?.invoke(
                                UiEvent.LoginCheck
                            )
                        },
                        negativeBtnMsgId = R.string.make_login_jump_no
                    )
                )
                return
            }

            // The checkbox is read again after the IO call returns, so a tap during the request
            // changes which message and count are shown.
            sharedViewModel.viewModelScope.launchSafely {
                val result = withContext(Dispatchers.IO) {
                    runCatching {
                        LoginHelper.refreshSessionIfNeeded()
                        CommentService().run {
                            if (checkBox.isChecked) likeComment(
                                commentId = comment.commentId
                            )
                            else unlikeComment(
                                commentId = comment.commentId
                            )
                        }
                    }
                }

                // The toast text and the count both come from the box state at this moment, not
                // from the value sent.
                if (result.isSuccess) {
                    val msgId =
                        if (checkBox.isChecked) R.string.thread_add_nice else R.string.thread_deleted_nice
                    niceCount.setCount(
                        count = comment.niceNumExcludeSelf + if (checkBox.isChecked) 1 else 0
                    )

                    sharedViewModel.basicAction.get()?.invoke(
                        UiEvent.Toast(message = getStringFromResource(msgId))
                    )
                } else {
                    // On failure while offline, the box is restored from the displayed count. With
                    // niceNumExcludeSelf at 5, a shown 6 gives 6 - 5 = 1 and the box is checked; a
                    // shown 5, or text that is not a number (read as 0), leaves it unchecked. A
                    // failure while online always clears the box.
                    checkBox.isChecked =
                        if (!AppUtil.isNetworkConnected(NbaApplication.appContext)) {
                            (niceCount.text.toString().toIntOrNull()
                                ?: 0) - comment.niceNumExcludeSelf == 1
                        } else {
                            false
                        }

                    // The failed Result carries the throwable, which becomes an ErrorResponse
                    // message.
                    result.exceptionOrNull()?.let {
                        val errorRes = ErrorResponse.fromThrowable(
                            NbaApplication.appContext, it
                        )
                        sharedViewModel.basicAction.get()?.invoke(
                            UiEvent.ErrorMessage(
                                errorRes
                            )
                        )
                    }
                }
            }
        }

        /**
         * data is a MutableLiveData, and LiveData does not override equals. Two entries therefore
         * match only when they share the same LiveData instance, not merely equal comments.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CommentEntry) return false

            if (sharedViewModel != other.sharedViewModel) return false
            if (data != other.data) return false
            if (serverTime != other.serverTime) return false
            if (blockList != other.blockList) return false

            return true
        }

        /**
         * A null serverTime contributes 0, matching equals, which treats two null times as equal.
         */
        override fun hashCode(): Int {
            var result = sharedViewModel.hashCode()
            result = 31 * result + data.hashCode()
            result = 31 * result + (serverTime?.hashCode() ?: 0)
            result = 31 * result + blockList.hashCode()
            return result
        }

        /**
         * The text is labelled Comment rather than with the class name, and data prints as the
         * LiveData object rather than the comment inside it.
         */
        override fun toString(): String {
            return "Comment(sharedViewModel=$sharedViewModel, data=$data, serverTime=$serverTime, blockList=$blockList)"
        }
    }
}
