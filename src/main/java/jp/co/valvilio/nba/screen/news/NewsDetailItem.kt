/*
 * Builds the row models for a news detail list: a header, tags, a caption, body blocks and user
 * comments, all inside one sealed hierarchy. A body block's integer blockType goes through
 * NewsDetailBoxType.fromApiKey, and the resulting enum decides its layout, image slots, colors,
 * text size and click behaviour. Every row keeps the shared NewsCommentViewModel. Comment rows
 * launch their network calls in its viewModelScope and report progress through its loadingState
 * and navigationCallback. UI effects leave as UiEvent values through WeakReference callbacks, so
 * an empty or collected reference just drops the event.
 */
package jp.co.valvilio.nba.screen.news

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.base.BaseActivity
import app.binding.dpToPx
import app.binding.getColorFromResource
import app.binding.getDimensionFromResource
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.launchSafely
import app.binding.setCount
import app.block.UserBlocker
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.community.CommentReportActivity
import jp.co.valvilio.nba.screen.splash.DeepLinkData
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.CommentResponse
import app.model.DatetimeResponse
import app.model.NewsDetailResponse
import app.model.TagItem
import app.api.CommentService
import app.api.ForumApi
import java.lang.ref.WeakReference

/**
 * Every row type is a UserBlocker; the comment row uses this when it calls updateBlockState.
 */
sealed class NewsDetailItem : UserBlocker {

    enum class NewsDetailItemType {
        Header,
        Caption,
        Detail,
        Comment,
        Tag
    }

    /**
     * apiKey is the integer the server sends as blockType, and layoutType picks which view group a
     * body row shows. Several keys share one layout: keys 2 to 5 all map to ImageOnly, so
     * boxVisibility tells the image slots apart.
     */
    enum class NewsDetailBoxType(val apiKey: Int, val layoutType: NewsDetailLayoutType) {
        Top(0, NewsDetailLayoutType.NoImage),
        Text(1, NewsDetailLayoutType.BodyOnly),
        Image(2, NewsDetailLayoutType.ImageOnly),
        Image2(3, NewsDetailLayoutType.ImageOnly),
        Image3(4, NewsDetailLayoutType.ImageOnly),
        Image4(5, NewsDetailLayoutType.ImageOnly),
        Section(6, NewsDetailLayoutType.HeaderOnly),    // Section heading
        Link(7, NewsDetailLayoutType.BodyOnly),
        InternalLink(8, NewsDetailLayoutType.BodyOnly),
        Qa(9, NewsDetailLayoutType.NewsQa),
        Interview(10, NewsDetailLayoutType.NewsQaInfo),
        Youtube(11, NewsDetailLayoutType.None),
        Twitter(12, NewsDetailLayoutType.None),
        Instagram(13, NewsDetailLayoutType.None),
        ImagePlus(14, NewsDetailLayoutType.ImagePlus),
        InternalVideo(15, NewsDetailLayoutType.None),
        Border(16, NewsDetailLayoutType.CommonLine),
        TagList(17, NewsDetailLayoutType.Tag),          // Tag group
        None(-1, NewsDetailLayoutType.None);         // Fallback/unknown block type

        companion object NewsDetailBoxTypeLookup {
            /**
             * Does a linear search over the entries. An unknown key such as 99 falls back to None,
             * the same result as -1, and None shares layout None with Youtube, Twitter, Instagram
             * and InternalVideo.
             */
            fun fromApiKey(apiKey: Int): NewsDetailBoxType {
                return values().find { it.apiKey == apiKey } ?: None
            }
        }
    }

    enum class NewsDetailLayoutType {
        NoImage,
        HeaderOnly,
        BodyOnly,
        ImageOnly,
        ImagePlus,
        NewsQa,
        NewsQaInfo,
        CommonLine,
        Tag,
        None
    }

    data class NewsDetailHeaderItem(
        val sharedNewsDetailViewModel: NewsCommentViewModel,
        val thumbnail: String,
        val title: String,
        val threadId: Int,
    ) : NewsDetailItem()

    data class NewsDetailTagItem(
        val sharedNewsDetailViewModel: NewsCommentViewModel,
        val tagList: List<TagItem>
    ) : NewsDetailItem() {

        /**
         * Sends a "tag" MovePage event built from the tag's category, id, key and name. If the
         * reference is null or its target has been collected, nothing happens.
         */
        fun onTagClicked(tag: TagItem, action: WeakReference<((NewsDetailActivity.UiEvent) -> Unit)>?) {
            action?.get()?.invoke(NewsDetailActivity.UiEvent.MovePage("tag", tag.tagCategory, tag.tagId.toString(), tag.tagKey, tag.tagName))
        }
    }

    data class NewsDetailCaptionItem(
        val sharedNewsDetailViewModel: NewsCommentViewModel,
        val title: String,
        val postDate: String,
        val copyright: String,
        val commentNum: Int,
        val shareUrl: String
    ) : NewsDetailItem() {

        /**
         * Asks the activity to share this article by its title and shareUrl.
         */
        fun dispatchBasicAction(basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?) =
            basicAction?.get()?.invoke(BaseActivity.UiEvent.Share(title, shareUrl))
    }

    data class NewsDetailBodyItem(
        val sharedNewsDetailViewModel: NewsCommentViewModel,
        val newsBlockData: NewsDetailResponse.BodyBlock
    ) : NewsDetailItem() {

        /**
         * Maps the server's fontAlign string to a Gravity value. The match is exact, so "Center",
         * an empty string or any other value falls back to START.
         */
        val gravity: Int
            get() {
                return when (newsBlockData.fontAlign) {
                    "left" -> Gravity.START
                    "center" -> Gravity.CENTER_HORIZONTAL
                    "right" -> Gravity.END
                    else -> Gravity.START
                }
            }

        /**
         * Only the Link and InternalLink blocks use the server color. Color.parseColor throws
         * IllegalArgumentException for any string it cannot parse, and unlike accentColor there is
         * no empty check here.
         */
        val textColor: Int
            get() {
                return when (NewsDetailBoxType.fromApiKey(newsBlockData.blockType)) {
                    NewsDetailBoxType.Link, NewsDetailBoxType.InternalLink -> {
                        Color.parseColor(newsBlockData.fontColor)
                    }

                    else -> {
                        getColorFromResource(R.color.newsBodyText)
                    }
                }
            }

        /**
         * Question and interview blocks take fontColorQuestion when it is not empty. Every other
         * case, and an empty value, uses the standard body text color.
         */
        val accentColor: Int
            get() {
                return when (NewsDetailBoxType.fromApiKey(newsBlockData.blockType)) {
                    NewsDetailBoxType.Qa, NewsDetailBoxType.Interview -> {
                        if (newsBlockData.fontColorQuestion.isNotEmpty()) {
                            Color.parseColor(newsBlockData.fontColorQuestion)
                        } else {
                            getColorFromResource(R.color.newsBodyText)
                        }
                    }

                    else -> {
                        getColorFromResource(R.color.newsBodyText)
                    }
                }
            }

        fun getTextSize(textView: TextView): Float {
            // Only section headings take the size sent by the server
            val textSize = when (NewsDetailBoxType.fromApiKey(newsBlockData.blockType)) {
                NewsDetailBoxType.Section -> {
                    if (newsBlockData.fontSize.isNotEmpty())
                        // The server sends fontSize as a string, for example "18", which becomes
                        // 18f and is passed through dpToPx. A non-numeric string makes toFloat
                        // throw NumberFormatException.
                        newsBlockData.fontSize.toFloat().dpToPx()
                    else
                        getDimensionFromResource(R.dimen.textNewsBodySize)
                }

                else -> {
                    getDimensionFromResource(R.dimen.textNewsBodySize)
                }
            }
            return textSize
        }

        /**
         * newsBlockData.layoutType is the server's integer, not NewsDetailLayoutType. The result
         * is true only for an Image4 block whose value is not 1: 0 gives true and 1 gives false.
         */
        fun needsExtraImage(): Boolean {
            return when (NewsDetailBoxType.fromApiKey(newsBlockData.blockType)) {
                NewsDetailBoxType.Image4 -> {
                    newsBlockData.layoutType != 1
                }

                else -> {
                    false
                }
            }
        }

        /**
         * A slot is hidden first when getTextFor returns no URL for it. Otherwise an ImageN block
         * shows slots Image up to ImageN. For example, an Image3 block shows slot Image2 when
         * imageUrlList[1] is not empty, while slot Image4 gets "" from getTextFor and is GONE.
         */
        fun boxVisibility(boxType: NewsDetailBoxType): Int {
            if (getTextFor(boxType).isEmpty()) return View.GONE
            return when (NewsDetailBoxType.fromApiKey(newsBlockData.blockType)) {
                NewsDetailBoxType.Image -> {
                    if (boxType == NewsDetailBoxType.Image) View.VISIBLE else View.GONE
                }

                NewsDetailBoxType.Image2 -> {
                    if (boxType in listOf(NewsDetailBoxType.Image, NewsDetailBoxType.Image2)) View.VISIBLE else View.GONE
                }

                NewsDetailBoxType.Image3 -> {
                    if (boxType in listOf(
                            NewsDetailBoxType.Image,
                            NewsDetailBoxType.Image2,
                            NewsDetailBoxType.Image3
                        )
                    ) View.VISIBLE else View.GONE
                }

                NewsDetailBoxType.Image4 -> {
                    if (boxType in listOf(
                            NewsDetailBoxType.Image,
                            NewsDetailBoxType.Image2,
                            NewsDetailBoxType.Image3,
                            NewsDetailBoxType.Image4
                        )
                    ) View.VISIBLE else View.GONE
                }

                NewsDetailBoxType.ImagePlus -> {
                    if (boxType == NewsDetailBoxType.ImagePlus) View.VISIBLE else View.GONE
                }

                else -> {
                    View.GONE
                }
            }
        }

        /**
         * A body row holds a view group for every layout and shows only the one matching its block
         * type. For example, blockType 6 resolves to Section and HeaderOnly, so only the
         * HeaderOnly group gets VISIBLE.
         */
        fun layoutVisibility(boxLayoutType: NewsDetailLayoutType): Int {
            return if (NewsDetailBoxType.fromApiKey(newsBlockData.blockType).layoutType == boxLayoutType)
                View.VISIBLE
            else
                View.GONE
        }

        /**
         * Link blocks pointing at the app's own deep-link domain open in the app. Other links go
         * to the external browser. InternalLink blocks move to a video or news page, and every
         * other block type ignores the click.
         */
        fun handleClick(
            action: WeakReference<((NewsDetailActivity.UiEvent) -> Unit)>?,
            basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
        ) {
            when (NewsDetailBoxType.fromApiKey(newsBlockData.blockType)) {
                NewsDetailBoxType.Link -> {
                    // This is a substring test, so a URL that merely contains the domain string
                    // anywhere also takes the deep-link branch.
                    if (newsBlockData.linkUrl.contains(getStringFromResource(R.string.deepLinkDomain))) {
                        val context = NbaApplication.appContext
                        val deepLinkData = DeepLinkData.fromUrl(context, newsBlockData.linkUrl)

                        // An unsupported deep link on the app's domain does nothing; it does not
                        // fall back to the browser.
                        if (deepLinkData.isSupported()) {
                            AppUtil.startTopWithDeepLink(
                                context,
                                deepLinkData,
                                TopActivity.TabType.fromValue(AppPreferences(context).launchScreenType)
                            )
                        }
                    } else {
                        basicAction?.get()?.invoke(BaseActivity.UiEvent.ExternalBrowser(newsBlockData.linkUrl))
                    }
                }

                NewsDetailBoxType.InternalLink -> {
                    // contentType 1 moves to "video" and any other value to "news". The contentId
                    // becomes a string, and the remaining MovePage fields stay empty.
                    action?.get()?.invoke(
                        NewsDetailActivity.UiEvent.MovePage(
                            if (newsBlockData.contentType == 1) "video" else "news",
                            "",
                            newsBlockData.contentId.toString(),
                            "",
                            ""
                        )
                    )
                }

                else -> {

                }
            }
        }

        /**
         * Returns the image URL for one slot of this block, or "" when the block has no such slot.
         * Image and ImagePlus use the single imageUrl, while Image2 to Image4 index imageUrlList
         * by slot, so an Image3 block asked for slot Image3 returns imageUrlList[2].
         */
        fun getTextFor(boxType: NewsDetailBoxType): String {
            return when (NewsDetailBoxType.fromApiKey(newsBlockData.blockType)) {
                NewsDetailBoxType.Image -> {
                    when (boxType) {
                        NewsDetailBoxType.Image -> {
                            newsBlockData.imageUrl
                        }

                        else -> {
                            ""
                        }
                    }
                }

                NewsDetailBoxType.Image2 -> {
                    when (boxType) {
                        NewsDetailBoxType.Image -> {
                            // The index is not bounds-checked: a list shorter than the block type
                            // needs throws IndexOutOfBoundsException.
                            newsBlockData.imageUrlList[0]
                        }

                        NewsDetailBoxType.Image2 -> {
                            newsBlockData.imageUrlList[1]
                        }

                        else -> {
                            ""
                        }
                    }
                }

                NewsDetailBoxType.Image3 -> {
                    when (boxType) {
                        NewsDetailBoxType.Image -> {
                            newsBlockData.imageUrlList[0]
                        }

                        NewsDetailBoxType.Image2 -> {
                            newsBlockData.imageUrlList[1]
                        }

                        NewsDetailBoxType.Image3 -> {
                            newsBlockData.imageUrlList[2]
                        }

                        else -> {
                            ""
                        }
                    }
                }

                NewsDetailBoxType.Image4 -> {
                    when (boxType) {
                        NewsDetailBoxType.Image -> {
                            newsBlockData.imageUrlList[0]
                        }

                        NewsDetailBoxType.Image2 -> {
                            newsBlockData.imageUrlList[1]
                        }

                        NewsDetailBoxType.Image3 -> {
                            newsBlockData.imageUrlList[2]
                        }

                        NewsDetailBoxType.Image4 -> {
                            newsBlockData.imageUrlList[3]
                        }

                        else -> {
                            ""
                        }
                    }
                }

                NewsDetailBoxType.ImagePlus -> {
                    when (boxType) {
                        NewsDetailBoxType.ImagePlus -> {
                            newsBlockData.imageUrl
                        }

                        else -> {
                            ""
                        }
                    }
                }

                else -> {
                    ""
                }
            }
        }
    }

    /**
     * comment is mutable: the like toggle changes its niceNum and niceFlg in place, and the row
     * keeps those values.
     */
    data class NewsDetailCommentItem(
        val sharedNewsDetailViewModel: NewsCommentViewModel,
        val comment: CommentResponse.Comment,
        val serverTime: DatetimeResponse.DatetimeData?,
        val title: String,
        val blockList: List<Int>
    ) : NewsDetailItem() {

        private val niceHelper by lazy { DisposableBag() }

        /**
         * Runs after the checkbox has already flipped from the tap, so isChecked holds the state
         * the user wants.
         */
        fun onNiceClicked(
            niceCheckBox: BounceCheckbox,
            niceTextView: TextView,
            basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
        ) {
            if (!AppUtil.isLoggedIn()) {
                showLoginPrompt(niceCheckBox.context, basicAction)
                // Undoes the flip from the tap, so the box matches the count, which has not
                // changed.
                niceCheckBox.isChecked = !niceCheckBox.isChecked
                return
            }

            toggleNice(comment.commentId, niceCheckBox, niceTextView, basicAction)
        }

        private fun toggleNice(
            commentId: Int,
            niceCheckBox: BounceCheckbox,
            niceTextView: TextView,
            basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
        ) {
            // This is captured once as the target state (true means like) and read by both
            // callbacks after the request ends.
            val isChecked = niceCheckBox.isChecked

            // For example, niceNum 5 with checked true becomes 6 with niceFlg 1, and checked false
            // turns 6 back into 5 with niceFlg 0.
            fun setNiceFlag(checked: Boolean) {
                comment.niceNum += if (checked) 1 else -1
                comment.niceFlg = if (checked) 1 else 0
            }

            // The count was already changed before the request, so success only shows it and
            // toasts a like or unlike message based on the captured state.
            val onSuccess = {
                niceTextView.setCount(comment.niceNum)
                val messageRes = if (isChecked) {
                    R.string.communityNiceAlert
                } else {
                    R.string.communityCancelNiceAlert
                }
                basicAction?.get()?.invoke(BaseActivity.UiEvent.Toast(message = getStringFromResource(messageRes)))
            }

            // Sets the checkbox back to its state before the tap and applies that state to the
            // count. For example, a like that moved 5 to 6 fails, the box unchecks, and niceNum
            // goes back to 5 with niceFlg 0.
            val onError: (Throwable) -> Unit = { error ->
                niceCheckBox.isChecked = !isChecked
                setNiceFlag(niceCheckBox.isChecked)

                basicAction?.get()?.invoke(
                    BaseActivity.UiEvent.ErrorMessage(
                        errorResponse = ErrorResponse.fromThrowable(
                            niceCheckBox.context,
                            error
                        )
                    )
                )
            }

            niceHelper.clear()
            // Update the count optimistically; onError reverts it
            setNiceFlag(isChecked)
            // The session refresh and the API call run on the IO dispatcher inside runCatching.
            // The Result comes back to the launching coroutine, so failures from either step reach
            // onError and do not escape.
            sharedNewsDetailViewModel.viewModelScope.launchSafely {
                withContext(Dispatchers.IO) {
                    runCatching {
                        LoginHelper.refreshSessionIfNeeded()
                        with(CommentService()) {
                            if (isChecked) {
                                likeComment(commentId)
                            } else {
                                unlikeComment(commentId)
                            }
                        }
                    }
                }.onSuccess { onSuccess() }
                    .onFailure { error -> onError(error) }
            }
        }

        /**
         * Logged-in users get a dialog showing the comment body. Confirming it runs
         * onReportConfirmed and cancelling it closes the dialog.
         */
        fun onReportClicked(
            anchorView: View,
            basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
        ) {
            if (!AppUtil.isLoggedIn()) {
                showLoginPrompt(anchorView.context, basicAction)
                return
            }

            AlertDialog.Builder(anchorView.context).apply {
                setMessage(comment.body)
                setPositiveButton(getStringFromResource(R.string.communityReportPositive)) { _, _ ->
                    onReportConfirmed(basicAction, anchorView)
                }
                setNegativeButton(getStringFromResource(R.string.newsDetailBlockNegative), null)
                show()
            }
        }

        private fun onReportConfirmed(
            reportReference: WeakReference<((BaseActivity.UiEvent) -> Unit)>?,
            anchorView: View
        ) {
            // postValue can be called from any thread. The non-cancelable loading state stays on
            // while the request runs.
            sharedNewsDetailViewModel.loadingState.postValue(NewsCommentViewModel.LoadingState.LoadingNonCancelable)
            sharedNewsDetailViewModel.viewModelScope.launchSafely {
                // fold turns the Result into a pair, with the value on success or the throwable on
                // failure, so only the matching branch below runs.
                val (result, error) = withContext(Dispatchers.IO) {
                    runCatching {
                        LoginHelper.refreshSessionIfNeeded()
                        with(ForumApi()) {
                            deleteCommunityItem("comment", comment.commentId)
                        }
                    }
                }.fold({ Pair(it, null) }, { Pair(null, it) })

                // On success the fragment gets a refresh event and a completion popup appears.
                // Only the error branch posts LoadingState.None.
                result?.let {
                    sharedNewsDetailViewModel.navigationCallback?.get()?.invoke(NewsDetailFragment.NewsDetailEvent.NewsDetailEventRefresh)
                    reportReference?.get()?.invoke(
                        BaseActivity.UiEvent.CompletionPopUp(
                            getStringFromResource(R.string.communityReportResultText)
                        )
                    )
                }

                error?.let {
                    val errorResponse =
                        ErrorResponse.fromThrowable(anchorView.context, it)
                    reportReference?.get()?.invoke(
                        BaseActivity.UiEvent.ErrorMessage(
                            errorResponse = errorResponse
                        )
                    )
                    sharedNewsDetailViewModel.loadingState.postValue(NewsCommentViewModel.LoadingState.None)
                }
            }
        }

        /**
         * Builds the report screen intent from the article title and the comment id, and hands it
         * to the activity as a StartActivity event.
         */
        fun openReportScreen(
            anchorView: View,
            basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
        ) {
            if (!AppUtil.isLoggedIn()) {
                showLoginPrompt(anchorView.context, basicAction)
                return
            }

            val intent = CommentReportActivity.createIntent(
                NbaApplication.appContext,
                title,
                comment.commentId
            )
            basicAction?.get()?.invoke(BaseActivity.UiEvent.StartActivity(intent))
        }

        /**
         * The title names the comment's author. Choosing next runs onBlockConfirmed, and the
         * negative button only closes the dialog.
         */
        fun onBlockClicked(
            anchorView: View,
            basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
        ) {
            if (!AppUtil.isLoggedIn()) {
                showLoginPrompt(anchorView.context, basicAction)
                return
            }

            AlertDialog.Builder(anchorView.context).apply {
                setTitle(
                    getFormattedString(R.string.accountAlreadyRequestedBlockTitle, comment.createdUserName)
                )
                setMessage(R.string.accountAlreadyRequestedBlockMessage)
                setPositiveButton(R.string.next) { _, _ ->
                    onBlockConfirmed(basicAction)
                }
                setNegativeButton(R.string.newsDetailBlockNegative, null)
                show()
            }
        }

        /**
         * Blocks the comment's author. The incoming reference is wrapped again to fit the
         * parameter's nullable function type; the new WeakReference points at whatever the old one
         * held at this moment, or at null if that was already collected. While the update runs,
         * loading switches between Loading and None, and a finished update asks the fragment to
         * refresh.
         */
        private fun onBlockConfirmed(reportReference: WeakReference<((BaseActivity.UiEvent) -> Unit)>?) {
            updateBlockState(
                userId = comment.createdUserId,
                type = UserBlocker.BlockType.Block,
                coroutineScope = sharedNewsDetailViewModel.viewModelScope,
                basicAction = reportReference?.let { WeakReference<((BaseActivity.UiEvent) -> Unit)?>(it.get()) },
                loading = { isLoading ->
                    sharedNewsDetailViewModel.loadingState.postValue(
                        if (isLoading) NewsCommentViewModel.LoadingState.Loading else NewsCommentViewModel.LoadingState.None
                    )
                },
                callback = {
                    sharedNewsDetailViewModel.navigationCallback?.get()
                        ?.invoke(NewsDetailFragment.NewsDetailEvent.NewsDetailEventRefresh)
                }
            )
        }

        /**
         * Shared by every comment action that needs login. The positive button sends LoginCheck
         * through the reference, and the negative button only closes the dialog.
         */
        private fun showLoginPrompt(
            context: Context,
            basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?
        ) {
            AlertDialog.Builder(context)
                .setMessage(R.string.loginMessageHtml)
                .setPositiveButton(R.string.loginButton) { _, _ -> notifyLoginRequested(basicAction) }
                .setNegativeButton(R.string.favoriteSelectionNegative, null)
                .show()
        }

        private fun notifyLoginRequested(reference: WeakReference<((BaseActivity.UiEvent) -> Unit)>?) {
            reference?.get()?.invoke(BaseActivity.UiEvent.LoginCheck)
        }
    }
}
