/*
 * Paginated response whose "data" object holds a list of the same Comment type that
 * CommentResponse returns singly.
 */
package app.model

import com.google.gson.annotations.SerializedName

class CommentListResponse : PaginatedResponse() {
    @SerializedName("data") val commentData = CommentListData()

    class CommentListData {
        // Stays empty when "comment_list" is missing.
        @SerializedName("comment_list") val commentList: List<CommentResponse.Comment> = ArrayList()
    }
}
