/*
 * Gson model of one comment entry. Callers use it to test whether its author is in a list of user
 * ids and whether it should be shown as deleted.
 */
package app.model

import com.google.gson.annotations.SerializedName
import app.nba.model.ItemStatus

/**
 * Comment item from JSON response
 */

class CommentItem {
    @SerializedName("comment_id") private var commentId = 0
    @SerializedName("thread_id") var threadId = 0
    @SerializedName("thread_user_id") private var threadUserId = 0
    @SerializedName("disp_status") private var dispStatus = 0
    @SerializedName("user_id") private var userId = 0
    @SerializedName("comment") val comment = ""
    @SerializedName("user_name") private val userName = ""
    @SerializedName("user_image_url") val userImageUrl = ""
    @SerializedName("created_date") private val createdDate = ""

    /**
     * Membership test against the private user_id, so an empty list always gives false.
     */
    fun isUserIn(ids: List<Int>): Boolean {
        return ids.contains(userId)
    }

    /**
     * A comment counts as deleted when its text is empty or when disp_status equals the ordinal of
     * either deletion state in ItemStatus. Because ordinals are compared, reordering that enum
     * changes which codes match.
     */
    fun isDeleted(): Boolean {
        return comment.isEmpty() || dispStatus == ItemStatus.DELETED_BY_INSPECTION.ordinal || dispStatus == ItemStatus.DELETED_BY_USER.ordinal
    }
}
