/*
 * Holds the state for a news comment screen: loading and scroll LiveData, the news detail, and a
 * paged comment stream cached in viewModelScope. bindForm wires a comment input and post button.
 * Each text change validates the text and toggles the button. A tap posts the text through
 * CommentPoster and turns the result into UI events sent through the weakly held basicAction
 * callback. The constructor is private, so instances come from NewsCommentViewModelFactory.
 * LoginStateTracker compares login state between successive calls.
 */
package jp.co.valvilio.nba.screen.news

import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.base.BaseActivity
import app.binding.getStringFromResource
import app.binding.isZero
import app.binding.setSafeClickListener
import app.block.BlockViewModel
import app.databinding.NewsListBinding3
import app.favorite.AppUtil
import app.favorite.CommentPoster
import app.favorite.SimpleTextWatcher
import app.model.NewsDetailResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.account.MyAccountActivity
import java.lang.ref.WeakReference

class NewsCommentViewModel private constructor(val newsId: Int) : BlockViewModel() {

    val loadingState = MutableLiveData<LoadingState>()
    val scrollState = MutableLiveData<ScrollState>()
    val newsData = MutableLiveData<NewsDetailResponse.NewsDetail>()
    /**
     * Pages of 30 are requested without placeholders. The lambda builds a fresh NewsPagingSource
     * whenever the pager needs one, passing this view model, the news id, 10 and disposables.
     * cachedIn keeps loaded pages in viewModelScope so all observers share them.
     */
    val comments = Pager(
        PagingConfig(pageSize = 30, enablePlaceholders = false)
    ) { NewsPagingSource(this, newsId, 10, disposables) }.liveData.cachedIn(viewModelScope)
    val loginStateTracker: LoginStateTracker = LoginStateTracker()

    /**
     * Held weakly so the view model does not keep the screen alive. Once the target is collected,
     * get() returns null and the event is dropped.
     */
    var navigationCallback: WeakReference<((NewsDetailFragment.NewsDetailEvent) -> Unit)>? = null

    /**
     * Invoked only after a successful post, before the refreshAction passed to bindForm.
     */
    var refreshCallback: WeakReference<(() -> Unit)>? = null

    var pendingRefresh: Boolean = false

    // 投稿フォーム
    fun bindForm(
        newsData: NewsDetailResponse.NewsDetail,
        binding: NewsListBinding3,
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?,
        refreshAction: () -> Unit
    ) {
        // The button stays disabled until the watcher sees text for which getCommentError returns
        // null.
        binding.headerBinding.clearButton.isEnabled = false

        binding.headerBinding.searchInput.addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // 入力チェック
                val warningMsg: String? = CommentPoster.getCommentError(NbaApplication.appContext, s.toString())
                if (warningMsg != null) {
                    binding.headerBinding.clearButton.isEnabled = false

                    // A non-null but empty warning still disables posting, but no error bubble is
                    // shown.
                    if (warningMsg.isNotEmpty()) {
                        binding.headerBinding.searchInput.error = warningMsg
                    }
                } else {
                    binding.headerBinding.clearButton.isEnabled = true
                    binding.headerBinding.searchInput.error = null
                }
            }
        })

        // 投稿
        binding.headerBinding.clearButton.setSafeClickListener {
            // スレッドIDが無い場合は投稿しない
            if (newsData.threadId.isZero()) {
                // With a zero threadId the tap does nothing, and the input stays enabled.
                return@setSafeClickListener
            }

            // The input is locked while the request runs. The callback re-enables it for every
            // result type before branching.
            binding.headerBinding.searchInput.isEnabled = false
            CommentPoster.postComment(
                NbaApplication.appContext,
                viewModelScope,
                newsData.threadId,
                binding.headerBinding.searchInput.text.toString()
            ) { responseType, cmtId, errMsg ->
                binding.headerBinding.searchInput.isEnabled = true

                when (responseType) {
                    CommentPoster.CommentResult.Success -> {
                        // On success the order is: completion popup, then the forced reload, then
                        // the comment reload, then the analytics event.
                        basicAction?.get()?.invoke(BaseActivity.UiEvent.CompletionPopUp(getStringFromResource(R.string.comment_completion_message)))

                        // 強制リロードを発火
                        refreshCallback?.get()?.invoke()

                        // コメントリロード
                        refreshAction.invoke()

                        // 投稿したらイベントを送信
                        Analytics.trackTapEvent(
                            AnalyticsEvent.NewsCommentPost,
                            mapOf(
                                "news_id" to newsData.newsId.toString(),
                                "news_name" to newsData.title
                            )
                        )
                    }
                    CommentPoster.CommentResult.NotLogin -> {
                        // positiveAction reads basicAction again at tap time. If the target has
                        // been collected by then, pressing login does nothing.
                        basicAction?.get()?.invoke(BaseActivity.UiEvent.AlertDialog(
                            message = getStringFromResource(R.string.login_requirement_message),
                            positiveBtnMsgId = R.string.common_btn_login,
                            positiveAction = { basicAction.get()?.invoke(BaseActivity.UiEvent.LoginCheck) },
                            negativeBtnMsgId = R.string.common_btn_not_now
                        ))
                    }
                    CommentPoster.CommentResult.RequireProfileRegistration -> {
                        // The positive button opens MyAccountActivity through the same weak
                        // callback.
                        basicAction?.get()?.invoke(BaseActivity.UiEvent.AlertDialog(
                            message = getStringFromResource(R.string.profile_require_for_comment_message),
                            positiveBtnMsgId = R.string.profile_require_for_comment_ok_button,
                            positiveAction = { basicAction.get()?.invoke(BaseActivity.UiEvent.StartActivity(MyAccountActivity.newIntent(NbaApplication.appContext)))},
                            negativeBtnMsgId = R.string.common_btn_not_binding
                        ))
                    }
                    // Both results show a plain dialog whose text comes from the result's own
                    // messageResId.
                    CommentPoster.CommentResult.ImproperWords, CommentPoster.CommentResult.RestrictedAccount -> {
                        basicAction?.get()?.invoke(BaseActivity.UiEvent.AlertDialog(message = getStringFromResource(responseType.messageResId)))
                    }
                    CommentPoster.CommentResult.OtherError -> {
                        // With OtherError and a null errMsg, nothing is shown; only the input is
                        // re-enabled.
                        errMsg?.let { message ->
                            basicAction?.get()?.invoke(BaseActivity.UiEvent.ErrorMessage(message))
                        }
                    }
                }
            }
        }
    }

    class LoginStateTracker(
        private var previousLoginState: Boolean? = null,
        private var currentLoginState: Boolean? = null
    ) {
        /**
         * Each call stores the current state as the previous one, so a change is reported on one
         * call only. The first call always returns false because no previous state exists yet.
         * Example: login states false, true, true give false, true, false.
         */
        fun hasLoginStateChanged(): Boolean {
            currentLoginState = AppUtil.isLoggedIn()

            var hasChanged = false
            previousLoginState?.let { previousState ->
                if (previousState != currentLoginState) {
                    hasChanged = true
                }
            }

            previousLoginState = currentLoginState

            return hasChanged
        }
    }

    /**
     * LoadingNonCancelable is a separate state from Loading, for loads the user cannot cancel.
     */
    enum class LoadingState { None, Loading, LoadingNonCancelable }

    data class ScrollState(
        val isVisible: Boolean,
        val force: Boolean,
        val transitionExcludeTarget: View?
    )

    class NewsCommentViewModelFactory(private val newsId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds the view model with the stored newsId; this is the only route to the private
            // constructor.
            return NewsCommentViewModel(newsId) as T
        }
    }
}
