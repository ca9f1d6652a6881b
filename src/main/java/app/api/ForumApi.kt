/*
 * Wraps the forum service calls: thread creation, comments, reports, deletion and thread listings
 * with optional limit and page. postComment routes by ThreadType to one of three private helpers.
 * Listings of threads the user commented on or created are requested only when AppUtil reports a
 * login; otherwise an empty response is returned without a request. Id lists are joined into
 * comma-separated strings before sending. Two runCatching wrappers turn listing failures into
 * Result values.
 */
package app.api

import api.ApiClient
import app.favorite.AppUtil
import app.model.BaseResponse
import app.model.CommentListResponse
import app.model.CommentResponse
import app.model.CommentResponse2
import app.model.ReportTargetResponse
import app.model.ThreadListResponse
import app.model.ThreadResponse

class ForumApi {

    /**
     * Selects which comment endpoint postComment uses.
     */
    enum class ThreadType { Thread, Video, News }

    private suspend fun postThreadComment(threadId: Int, body: String): CommentResponse {
        return ApiClient.service.postThreadComment(threadId, body)
    }

    private suspend fun postNewsComment(newsId: Int, body: String): CommentResponse {
        return ApiClient.service.postNewsComment(newsId, body)
    }

    private suspend fun postVideoComment(id: Int, body: String): CommentResponse {
        // Only video comments pass a third argument, which is always null here.
        return ApiClient.service.postVideoComment(id, body, null)
    }

    suspend fun createPost(title: String, description: String, thumbnail: String, tagIdList: List<Int>): BaseResponse {
        // Tag ids travel as one string, so listOf(3, 7, 12) becomes "3,7,12".
        return ApiClient.service.createThread(title, description, thumbnail, tagIdList.joinToString(separator = ","))
    }

    suspend fun deleteCommunityItem(targetType: String, targetId: Int): ReportTargetResponse {
        return ApiClient.service.deleteCommunityItem(targetType, targetId)
    }

    suspend fun fetchThreadPosts(threadId: Int, limit: Int?, page: Int?): CommentListResponse {
        return ApiClient.service.getCommentsByThread(threadId, limit, page)
    }

    suspend fun fetchNewestThreadComments(): CommentResponse2 {
        return ApiClient.service.getNewestThreadComments()
    }

    suspend fun fetchCommentedThreads(limit: Int?, page: Int?): ThreadListResponse {
        // A logged-out user gets an empty ThreadListResponse, not an error. fetchCreatedThreads
        // below follows the same rule.
        if (AppUtil.isLoggedIn()) {
            return ApiClient.service.getCommentedThreads(limit, page)
        }
        return ThreadListResponse()
    }

    suspend fun fetchCreatedThreads(limit: Int?, page: Int?): ThreadListResponse {
        if (AppUtil.isLoggedIn()) {
            return ApiClient.service.getCreatedThreads(limit, page)
        }
        return ThreadListResponse()
    }

    suspend fun fetchThreadDetail(threadId: Int): ThreadResponse {
        return ApiClient.service.getThreadInfo(threadId)
    }

    suspend fun fetchThreadsByIds(threadIdList: List<Int>): ThreadListResponse {
        // The ids are joined the same way as the tags in createPost, for example [5, 9] becomes
        // "5,9".
        return ApiClient.service.getThreads(threadIdList.joinToString(","))
    }

    suspend fun fetchPopularThreads(type: String, limit: Int?, page: Int?): ThreadListResponse {
        return ApiClient.service.getPopularThreads(type, limit, page)
    }

    /**
     * A null teamId is forwarded as null. Limit and page are passed through unchanged.
     */
    suspend fun fetchTeamPosts(teamId: Int?, limit: Int?, page: Int?): ThreadListResponse {
        return ApiClient.service.getTimelineThreads(teamId, limit, page)
    }

    suspend fun reportComment(commentId: Int, type: Int, freeComment: String): ReportTargetResponse {
        return ApiClient.service.reportCommentImproper(commentId, type, freeComment)
    }

    suspend fun postComment(threadType: ThreadType, threadId: Int, body: String): CommentResponse {
        // The when is exhaustive over ThreadType, so a new constant needs a new branch here. The
        // same threadId is used as a thread, video or news id depending on the branch.
        return when (threadType) {
            ThreadType.Thread -> postThreadComment(threadId, body)
            ThreadType.Video -> postVideoComment(threadId, body)
            ThreadType.News -> postNewsComment(threadId, body)
        }
    }

    suspend fun fetchTaggedPosts(
        operator: String,
        tagIdListString: String? = null,
        tagKeyListString: String? = null,
        tagCategoryListString: String? = null,
        sort: String? = null,
        limit: Int? = null,
        page: Int? = null
    ): ThreadListResponse {
        // The three tag filters arrive as preformatted strings and are forwarded as they are,
        // without joining.
        return ApiClient.service.listThreadsByTags(
            operator, tagIdListString, tagKeyListString, tagCategoryListString, sort, limit, page
        )
    }

    /**
     * The Home screen's top-ten threads (as FetchTopTenLambda): 10 from the first page, any
     * failure returned as Result.failure.
     */
    suspend fun getFetchTopTenResponse(): Result<ThreadListResponse?> {
        // This goes through fetchCreatedThreads, so a logged-out user gets a successful Result
        // holding an empty response, not a failure.
        return runCatching { fetchCreatedThreads(10, 1) }
    }

    /**
     * The Home screen's trending threads (as FetchTrendLambda): popularity type "trend", 10 from
     * the first page, any failure returned as Result.failure.
     */
    suspend fun getFetchTrendResponse(): Result<ThreadListResponse?> {
        // No login check applies here, so the request is sent whether or not a user is logged in.
        return runCatching { fetchPopularThreads("trend", 10, 1) }
    }

    suspend fun reportThread(threadId: Int): ReportTargetResponse {
        return ApiClient.service.reportThreadImproper(threadId)
    }

    companion object
}
