package app.model

import com.google.gson.annotations.SerializedName as c_2
import app.nba.model.ItemStatus

/**
 * Comment item from JSON response
 */

class CommentItem {
    @c_2("comment_id") private var commentId = 0
    @c_2("thread_id") var threadId = 0
    @c_2("thread_user_id") private var threadUserId = 0
    @c_2("disp_status") private var dispStatus = 0
    @c_2("user_id") private var userId = 0
    @c_2("comment") val comment = ""
    @c_2("user_name") private val userName = ""
    @c_2("user_image_url") val userImageUrl = ""
    @c_2("created_date") private val createdDate = ""

    fun isUserIn(ids: List<Int>): Boolean {
        return ids.contains(userId)
    }

    /**
     * An empty comment counts as deleted whatever dispStatus holds. The check compares against
     * enum ordinals, so reordering ItemStatus changes which codes mean deleted.
     */
    fun isDeleted(): Boolean {
        return comment.isEmpty() || dispStatus == ItemStatus.DELETED_BY_INSPECTION.ordinal || dispStatus == ItemStatus.DELETED_BY_USER.ordinal
    }
}
