package app.model

import com.google.gson.annotations.SerializedName as c_2
import app.favorite.AppPreferences
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper

class CommentResponse : BaseResponse() {
    @c_2("data") val comment = Comment()
    @c_2("pagination") private val pagination = Pagination()

    /**
     * niceFlg, niceNum, niceNumExcludeSelf and dispStatus are var, so they can be changed in place
     * after parsing.
     */
    data class Comment(
        @c_2("comment_id") val commentId: Int = 0,
        @c_2("thread_id") val threadId: Int = 0,
        @c_2("body") val body: String = "",
        @c_2("image_url") val imageUrl: String = "",
        @c_2("created_user_id") val createdUserId: Int = 0,
        @c_2("created_user_name") val createdUserName: String = "",
        @c_2("created_user_image_url") val createdUserImageUrl: String = "",
        @c_2("nice_flg") var niceFlg: Int = 0, //0(No), 1(Yes)
        @c_2("nice_num") var niceNum: Int = 0,
        @c_2("nice_num_exclude_self") var niceNumExcludeSelf: Int = 0,
        @c_2("created_datetime") val createdDatetime: String = "",
        @c_2("disp_status") var dispStatus: Int = 0,
    ) {
        // This is a linear search, and an empty list always returns false.
        fun isCreatedUserIn(ids: List<Int>): Boolean {
            return ids.contains(createdUserId)
        }

        // Any value other than 1, including the default 0, counts as not flagged.
        fun isNiceFlagged(): Boolean {
            return niceFlg == 1
        }

        // The && short-circuits, so the stored login id is read only while hasSession() is true.
        fun isOwnComment(): Boolean {
            return LoginHelper.hasSession && createdUserId == AppPreferences(NbaApplication.appContext).loginUserId
        }
    }


    class Pagination {
        @c_2("total") private var total = 0
        @c_2("from") private var pageFrom = 0
        @c_2("to") private var pageTo = 0
    }
}
