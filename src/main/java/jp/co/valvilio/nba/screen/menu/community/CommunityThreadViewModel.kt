/*
 * Backs a forum thread detail screen by paging ThreadDetailItemViewModel entries through
 * ThreadPagingSource in pages of 20. The first page fetches server time, the thread, blocked user
 * ids (only with a session) and any linked news or video, then emits one detail entry followed by
 * comments. Later pages fetch only comments and reuse the server time that the first page stored.
 * blockedIds is shared with every comment entry, and the LiveData fields are posted from the
 * paging source's background loads. Screen callbacks are held weakly, so a dispatch is skipped
 * once the target has been collected.
 */
package jp.co.valvilio.nba.screen.menu.community

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.api.ConfigService
import app.api.ForumApi
import app.api.NewsService
import app.api.UserApi
import app.api.VideoRepository
import app.block.ContentPagingSource as BasePagingSource
import app.block.BlockViewModel as BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import app.model.Ad
import app.model.CommentListResponse
import app.model.CommentResponse
import app.base.BaseActivity
import app.model.DatetimeResponse
import app.model.ThreadResponse
import app.nba.model.DeviceFormFactor
import app.binding.getStringFromResource
import app.binding.isNonZero
import app.binding.isZero
import app.binding.replaceAllElements
import app.binding.withNonNullElements
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import app.nba.model.DeviceType
import app.nba.model.PlayableRole
import app.nba.model.PurchaseStatus
import app.favorite.AppPreferences

class CommunityThreadViewModel(
    val threadId: Int,
    val basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>,
    private val fragmentAction: WeakReference<(ThreadDetailFragment.UiEvent) -> Unit>
) : BaseViewModel() {
    /**
     * Needed because the view model takes constructor arguments; create ignores modelClass and
     * always builds a CommunityThreadViewModel, so it is only valid when that class is requested.
     */
    class ThreadViewModelFactory(
        private val threadId: Int,
        private val basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>,
        private val fragmentAction: WeakReference<(ThreadDetailFragment.UiEvent) -> Unit>
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CommunityThreadViewModel(threadId, basicAction, fragmentAction) as T
        }
    }

    /**
     * Each default argument builds a new AppPreferences and reads the stored login nickname or
     * icon at the moment the instance is created.
     */
    data class UserInfo(
        val name: String = AppPreferences(NbaApplication.nbaApplication).loginUserNickname,
        val iconUrl: String = AppPreferences(NbaApplication.nbaApplication).loginUserIconImageUrl
    )

    enum class RelationType {
        None,
        News,
        Video;

        fun isNone() = this == None
        fun isVideo() = this == Video
    }

    /**
     * The defaults mean no linked content; only the video branch fills duration, playableRole,
     * accessLevel and ad.
     */
    data class RelationContent(
        val type: RelationType = RelationType.None,
        val title: String = "",
        val publishAt: String = "",
        val thumbnailUrl: String = "",
        val duration: Int = 0,
        val playableRole: PlayableRole? = null,
        val accessLevel: PurchaseStatus? = null,
        val ad: Ad? = null
    )

    data class ThreadBundle(
        val serverTime: DatetimeResponse.DatetimeData,
        val threadData: ThreadResponse.Thread,
        val relationContent: RelationContent
    )

    enum class LoadState {
        None,
        Loading
    }

    enum class PostVisibility {
        Normal,
        Block
    }

    /**
     * Returns null without sending anything if the activity callback has already been collected.
     */
    fun dispatchBasicAction() = basicAction.get()?.invoke(BaseActivity.UiEvent.BackPressed)

    fun dispatchFragmentAction() {
        fragmentAction.get()?.invoke(ThreadDetailFragment.UiEvent.Refresh)
    }

    /**
     * In the shown code only the first-page load posts a value here, and it posts None once that
     * page is built.
     */
    val loadState = MutableLiveData<LoadState>()
    /**
     * Fired when the user sends a reply, before the request starts.
     */
    val postingEvent = MutableLiveData<Unit>()
    val messageLiveData = MutableLiveData<String>()
    /**
     * cachedIn keeps loaded pages for the lifetime of viewModelScope, so observers that
     * resubscribe get the cached list; each refresh builds a fresh ThreadPagingSource.
     */
    val pagingData = Pager(
        config = PagingConfig(pageSize = 20, enablePlaceholders = false),
        pagingSourceFactory = { ThreadPagingSource(threadId) }
    ).liveData.cachedIn(viewModelScope)

    /**
     * Replaced in place rather than reassigned, so comment entries that already hold this list see
     * the updated ids.
     */
    val blockedIds = mutableListOf<Int>()
    val visibility = MutableLiveData<PostVisibility>()

    override fun onCleared() {
        super.onCleared()
        // Releases the Rx subscriptions collected by the base view model when the screen's owner
        // is destroyed.
        disposables.dispose()
    }

    enum class FocusTarget() {
        Detail,
        Comment,
    }

    inner class ThreadPagingSource(private val threadId: Int) :
        BasePagingSource<ThreadDetailItemViewModel>() {

        /**
         * Written only by page 1 of this source instance and read by later pages; while it is
         * null, later pages end paging.
         */
        private var serverTime: DatetimeResponse.DatetimeData? = null

        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, ThreadDetailItemViewModel> {
            // A zero id yields one empty page with no keys, which ends paging without any network
            // call.
            if (threadId.isZero())
                return LoadResult.Page(data = emptyList(), prevKey = null, nextKey = null)

            LoginHelper.refreshSessionIfNeeded()

            // For example, a first load with key 1 builds the detail entry plus up to 20 comments,
            // and a non-empty result sets nextKey to 2.
            if (nextPageNumber == 1) {
                val serverTime = ConfigService().fetchConfig().data
                val threadData = ForumApi().fetchThreadDetail(threadId).data

                // block list
                val blockedUsers = if (LoginHelper.hasSession)
                    UserApi().fetchBlockedUserIds()
                else null
                this.serverTime = serverTime
                blockedUsers?.let { blockedIds.replaceAllElements(it.data.idList) }

                val baseList = mutableListOf<ThreadDetailItemViewModel>()
                // A blocked thread author gets the invalid-thread message, Block visibility and an
                // empty comment response; with no comments nextKey becomes null and paging stops.
                val commentData: CommentListResponse = if (blockedIds.contains(threadData.createdUserId)) {
                    messageLiveData.postValue(getStringFromResource(R.string.forum_thread_invalid_thread))
                    visibility.postValue(PostVisibility.Block)
                    CommentListResponse()
                } else {
                    messageLiveData.postValue(threadData.title)
                    visibility.postValue(PostVisibility.Normal)
                    // relation content
                    val content = when {
                        threadData.newsId.isNonZero() -> {
                            val content = NewsService().fetchNewsInfo(threadData.newsId, 0).data
                            RelationContent(
                                type = RelationType.News,
                                title = content.title,
                                publishAt = content.startDatetime,
                                thumbnailUrl = content.thumbnail
                            )
                        }
                        threadData.videoId.isNonZero() -> {
                            val videoData = VideoRepository().fetchVideoForDevice(
                                threadData.videoId,
                                DeviceFormFactor.detect()
                            )
                            RelationContent(
                                type = RelationType.Video,
                                title = videoData.data.title,
                                publishAt = videoData.data.publishAt,
                                thumbnailUrl = videoData.data.thumbnail,
                                duration = videoData.data.duration,
                                playableRole = videoData.data.playableRoles,
                                accessLevel = PurchaseStatus.fromValue(videoData.data.accessLevel),
                                ad = videoData.data.ad
                            )
                        }
                        else -> RelationContent()
                    }

                    // comments
                    val posts = ForumApi().fetchThreadPosts(threadId, 20, nextPageNumber)

                    // thread detail entry
                    listOf(this.serverTime, threadData).withNonNullElements {
                        // The block runs only when both list elements are non-null, which is what
                        // makes these casts hold; otherwise no detail entry is added.
                        val videoInfo = ThreadBundle(
                            this[0] as DatetimeResponse.DatetimeData,
                            this[1] as ThreadResponse.Thread,
                            content
                        )
                        baseList.add(ThreadDetailItemViewModel.DetailEntry(this@CommunityThreadViewModel, videoInfo))
                    }

                    posts
                }

                // comment entry
                commentData.commentData.commentList.mapTo(baseList) {
                    // Removes the viewer's own like from the count, e.g. niceNum 5 with niceFlg 1
                    // gives 4.
                    it.niceNumExcludeSelf = it.niceNum - it.niceFlg
                    ThreadDetailItemViewModel.CommentEntry(
                        this@CommunityThreadViewModel,
                        MutableLiveData<CommentResponse.Comment>().apply { postValue(it) },
                        this.serverTime?.toCalendar(),
                        blockedIds
                    )
                }

                // Posted only on the first-page path; an exception thrown before this line never
                // resets the state.
                loadState.postValue(LoadState.None)

                // The next page is requested whenever this one had comments, so a short final page
                // still causes one extra request that returns empty.
                return LoadResult.Page(
                    data = baseList,
                    prevKey = null,
                    nextKey = if (commentData.commentData.commentList.isEmpty()) null else nextPageNumber + 1
                )
            } else {
                // Uses the calendar from the first page for all later comment entries, so every
                // page dates comments against the same server time.
                val calendar = serverTime?.toCalendar()
                return if (calendar == null) LoadResult.Page(
                    emptyList(),
                    null,
                    null
                )
                else {
                    val commentData = ForumApi().fetchThreadPosts(threadId, 20, nextPageNumber)
                    val comments = commentData.commentData.commentList
                        .run {
                            mapTo( mutableListOf()) {
                                it.niceNumExcludeSelf = it.niceNum - it.niceFlg
                                ThreadDetailItemViewModel.CommentEntry(
                                    this@CommunityThreadViewModel,
                                    MutableLiveData<CommentResponse.Comment>().apply {
                                        postValue(
                                            it
                                        )
                                    },
                                    calendar,
                                    blockedIds
                                )
                            }
                        }
                    LoadResult.Page(
                        data = comments,
                        prevKey = null,
                        nextKey = if (comments.isEmpty()) null else nextPageNumber + 1
                    )
                }
            }
        }

        /**
         * Wraps any load failure in LoadResult.Error so Paging reports an error state for this
         * page.
         */
        override suspend fun handleLoadError(
            nextPageNumber: Int,
            e: Exception
        ): LoadResult<Int, ThreadDetailItemViewModel> {
            return LoadResult.Error(e)
        }
    }

    companion object
}
