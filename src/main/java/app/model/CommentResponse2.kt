/*
 * Maps a comment-list reply into a data object holding a mutable list of CommentItem entries and a
 * private max_comment count.
 */
package app.model

import com.google.gson.annotations.SerializedName

class CommentResponse2 : BaseResponse() {

    @SerializedName("data")
    val data: CommentData = CommentData()

    class CommentData {

        @SerializedName("max_comment")
        private val maxComment: Int = 0

        @SerializedName("comment_list")
        val commentList: MutableList<CommentItem> = ArrayList()
    }
}
