package app.model

import com.google.gson.annotations.SerializedName as c_2

class CommentResponse2 : BaseResponse() {

    @c_2("data")
    val data: CommentData = CommentData()

    /**
     * maxComment is private with no getter, so only commentList is readable.
     */
    class CommentData {

        @c_2("max_comment")
        private val maxComment: Int = 0

        @c_2("comment_list")
        val commentList: MutableList<CommentItem> = ArrayList()
    }
}
