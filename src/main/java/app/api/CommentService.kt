/*
 * Sends like and unlike requests for a comment id through ApiClient.service and returns the
 * server's BaseResponse unchanged.
 */
package app.api

import api.ApiClient
import app.model.BaseResponse

class CommentService {
    suspend fun unlikeComment(
        commentId: Int
    ): BaseResponse {
        return ApiClient.service.unlikeComment(commentId)
    }

    suspend fun likeComment(
        commentId: Int
    ): BaseResponse {
        return ApiClient.service.likeComment(commentId)
    }
}
