package app.model

import com.google.gson.annotations.SerializedName as c_2

class CommentListResponse : PaginatedResponse() {
    @c_2("data") val commentData = CommentListData()

    class CommentListData {
        // Starts as an empty list, so a fresh instance holds zero comments.
        @c_2("comment_list") val commentList: List<CommentResponse.Comment> = ArrayList()
    }
}
