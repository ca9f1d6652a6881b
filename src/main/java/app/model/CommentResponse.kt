/*
 * Response for a single comment, where "data" becomes a Comment. Its helpers check the author
 * against an id list, read the like flag, and decide whether the logged-in user wrote it by
 * combining LoginHelper's session state with the stored login user id. A pagination block is also
 * parsed but kept private.
 */
package app.model

import com.google.gson.annotations.SerializedName
import app.favorite.AppPreferences
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper

class CommentResponse : BaseResponse() {
    @SerializedName("data") val comment = Comment()
    @SerializedName("pagination") private val pagination = Pagination()

    /**
     * As a data class, its equality and copy cover all these fields. niceFlg, niceNum,
     * niceNumExcludeSelf and dispStatus are var so they can be updated in place after parsing.
     */
    data class Comment(
        @SerializedName("comment_id") val commentId: Int = 0,
        @SerializedName("thread_id") val threadId: Int = 0,
        @SerializedName("body") val body: String = "",
        @SerializedName("image_url") val imageUrl: String = "",
        @SerializedName("created_user_id") val createdUserId: Int = 0,
        @SerializedName("created_user_name") val createdUserName: String = "",
        @SerializedName("created_user_image_url") val createdUserImageUrl: String = "",
        @SerializedName("nice_flg") var niceFlg: Int = 0, //0(No), 1(Yes)
        @SerializedName("nice_num") var niceNum: Int = 0,
        @SerializedName("nice_num_exclude_self") var niceNumExcludeSelf: Int = 0,
        @SerializedName("created_datetime") val createdDatetime: String = "",
        @SerializedName("disp_status") var dispStatus: Int = 0,
    ) {
        fun isCreatedUserIn(ids: List<Int>): Boolean {
            return ids.contains(createdUserId)
        }

        // Only the value 1 counts, so any other number reads as not flagged.
        fun isNiceFlagged(): Boolean {
            return niceFlg == 1
        }

        // The session is checked first, so without a session no preferences are read. With one, it
        // builds a new AppPreferences from the application context on each call and compares the
        // creator id to the stored login user id.
        fun isOwnComment(): Boolean {
            return LoginHelper.hasSession && createdUserId == AppPreferences(NbaApplication.appContext).loginUserId
        }
    }


    /**
     * Parsed from "pagination", but all its fields are private with no accessors.
     */
    class Pagination {
        @SerializedName("total") private var total = 0
        @SerializedName("from") private var pageFrom = 0
        @SerializedName("to") private var pageTo = 0
    }
}
