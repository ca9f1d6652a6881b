/*
 * Turns one news article into a forward-only paged list. Page 1 fetches config, the article and,
 * with a session, a list of blocked user ids. It caches values from these in fields, posts the
 * article to the shared view model, and emits header, caption, one item per body block, tags and
 * the first thread posts. Later pages read the cached thread id, config data and id list, so they
 * rely on page 1 having loaded in the same instance.
 */
package jp.co.valvilio.nba.screen.news

import androidx.paging.PagingSource.LoadResult
import app.api.ConfigService
import app.api.ForumApi
import app.api.NewsService
import app.api.UserApi
import app.binding.isZero
import app.binding.replaceAllElements
import app.block.ContentPagingSource
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailBodyItem
import jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailCaptionItem
import jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailCommentItem
import jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailHeaderItem
import jp.co.valvilio.nba.screen.news.NewsDetailItem.NewsDetailTagItem
import jp.co.valvilio.nba.util.LoginHelper
import app.model.CommentListResponse
import app.model.DatetimeResponse

/**
 * Pages a news article: the first page holds the header, caption, body blocks and tags
 * followed by the first comments; later pages hold further comments only.
 */
class NewsPagingSource(
    private val sharedViewModel: NewsCommentViewModel,
    private val newsId: Int,
    private val loadSize: Int,
    private val disposables: DisposableBag
) : ContentPagingSource<NewsDetailItem>() {

    /**
     * Thread id taken from the article on page 1; every later page fetches posts for it.
     */
    private var lastItemId = 0
    private var pageInfo: DatetimeResponse.DatetimeData? = null
    /**
     * Set to the article title on page 1 and passed to every comment item.
     */
    private var pageToken = ""
    /**
     * One list instance shared by all comment items, so replaceAllElements updates the contents
     * items already hold instead of giving them a new list.
     */
    private val loadedIds = mutableListOf<Int>()

    override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, NewsDetailItem> {
        val result = mutableListOf<NewsDetailItem>()

        // Runs before any API call on every page, so the session check below sees the refreshed
        // state.
        LoginHelper.refreshSessionIfNeeded()
        when (nextPageNumber) {
            1 -> {
                val configResult = ConfigService().fetchConfig()
                val newsResult = NewsService().fetchNewsInfo(newsId, 1)
                val favoritesResult =
                    if (LoginHelper.hasSession) UserApi().fetchBlockedUserIds() else null

                lastItemId = newsResult.data.threadId
                pageInfo = configResult.data
                pageToken = newsResult.data.title
                favoritesResult?.let { loadedIds.replaceAllElements(it.data.idList) }

                // postValue rather than setValue, since this suspend call may not run on the main
                // thread.
                sharedViewModel.newsData.postValue(newsResult.data)

                result.add(
                    NewsDetailHeaderItem(
                        sharedViewModel,
                        newsResult.data.thumbnail,
                        newsResult.data.title,
                        lastItemId
                    )
                )
                result.add(
                    NewsDetailCaptionItem(
                        sharedViewModel,
                        newsResult.data.title,
                        newsResult.data.startDatetime,
                        newsResult.data.copyright,
                        newsResult.data.commentNum,
                        newsResult.data.shareUrl
                    )
                )
                newsResult.data.bodyBlockList.forEach {
                    result.add(NewsDetailBodyItem(sharedViewModel, it))
                }
                result.add(
                    NewsDetailTagItem(
                        sharedViewModel,
                        newsResult.data.tagList
                    )
                )

                // When lastItemId.isZero() holds, a default CommentListResponse takes the place of
                // the network call.
                val commentsResult =
                    if (lastItemId.isZero()) {
                        CommentListResponse()
                    } else {
                        ForumApi().fetchThreadPosts(
                            lastItemId,
                            loadSize,
                            nextPageNumber
                        )
                    }
                commentsResult.commentData.commentList.forEach { comment ->
                    comment.niceNumExcludeSelf = comment.niceNum - comment.niceFlg
                    result.add(
                        NewsDetailCommentItem(
                            sharedViewModel,
                            comment,
                            pageInfo,
                            pageToken,
                            loadedIds
                        )
                    )
                }
                // Page 1 is returned even with no comments, so header and body still show. prevKey
                // is always null because paging only moves forward. A non-empty comment list gives
                // nextKey 2.
                return LoadResult.Page(
                    data = result,
                    prevKey = null,
                    nextKey = if (commentsResult.commentData.commentList.isEmpty()) {
                        null
                    } else {
                        nextPageNumber.plus(1)
                    }
                )
            }
            else -> {
                // A zero thread id ends paging with an empty page and no next key.
                if (lastItemId.isZero()) return LoadResult.Page(result, null, null)
                // The page number and loadSize go to the forum call unchanged, so page 3 asks for
                // the third block of loadSize posts.
                val commentsResult = ForumApi().fetchThreadPosts(
                    lastItemId,
                    loadSize,
                    nextPageNumber
                )
                commentsResult.commentData.commentList.forEach { comment ->
                    comment.niceNumExcludeSelf = comment.niceNum - comment.niceFlg
                    result.add(
                        NewsDetailCommentItem(
                            sharedViewModel,
                            comment,
                            pageInfo,
                            pageToken,
                            loadedIds
                        )
                    )
                }
                // An empty comment list ends paging; otherwise the next key is the page number
                // plus one.
                return LoadResult.Page(
                    data = result,
                    prevKey = null,
                    nextKey = if (commentsResult.commentData.commentList.isEmpty()) {
                        null
                    } else {
                        nextPageNumber.plus(1)
                    }
                )
            }
        }
    }

    /**
     * Each exception from loadPage becomes a LoadResult.Error carrying it, and no retry happens
     * here.
     */
    override suspend fun handleLoadError(
        nextPageNumber: Int,
        e: Exception
    ): LoadResult<Int, NewsDetailItem> {
        return LoadResult.Error(e)
    }
}
