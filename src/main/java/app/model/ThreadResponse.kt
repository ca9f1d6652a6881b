/*
 * Maps a single discussion-thread reply into a Serializable Thread, the same type
 * ThreadListResponse reuses for its list. Beyond its mapped fields, Thread answers three ownership
 * questions: whether its creator is in a given id list, whether it is a team thread, and whether
 * the logged-in user wrote it. The last two read app resources or stored preferences on every
 * access.
 */
package app.model

import com.google.gson.annotations.SerializedName
import app.binding.getStringFromResource
import app.favorite.AppPreferences
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import java.io.Serializable

class ThreadResponse : BaseResponse() {

    @SerializedName("data")
    val data: Thread = Thread()

    class Thread : Serializable {

        @SerializedName("thread_id")
        var threadId: Int = 0
            private set

        @SerializedName("video_id")
        var videoId: Int = 0
            private set

        @SerializedName("news_id")
        var newsId: Int = 0
            private set

        @SerializedName("created_user_id")
        var createdUserId: Int = 0
            private set

        // Unlike the other integer fields, this one has a public setter, so callers can change the
        // favourite state after loading.
        @SerializedName("favorite_flg")
        var favoriteFlg: Int = 0

        @SerializedName("comment_num")
        var commentNum: Int = 0
            private set

        @SerializedName("nice_num")
        private val niceNum: Int = 0

        @SerializedName("disp_status")
        var dispStatus: Int = 0
            private set

        @SerializedName("team_id")
        var teamId: Int = 0
            private set

        @SerializedName("title")
        val title: String = ""

        @SerializedName("description")
        val description: String = ""

        @SerializedName("thumbnail")
        private val thumbnail: String = ""

        @SerializedName("created_user_name")
        val createdUserName: String = ""

        @SerializedName("created_user_image_url")
        val createdUserImageUrl: String = ""

        @SerializedName("tag_list")
        val tagList: MutableList<TagItem> = ArrayList()

        @SerializedName("created_datetime")
        val createdDatetime: String = ""

        @SerializedName("updated_datetime")
        val updatedDatetime: String = ""

        fun isCreatedUserIn(ids: List<Int>): Boolean {
            return ids.contains(createdUserId)
        }

        // True when teamId is non-zero, or when the creator name equals the threads_team_admin or
        // threads_team_player string. For example, teamId 7 qualifies whatever the name.
        val isSpecialThread: Boolean
            get() {
                val teamThreads = arrayOf(getStringFromResource(R.string.threads_team_admin), getStringFromResource(R.string.threads_team_player))
                return createdUserName in teamThreads || teamId != 0
            }

        // The session check short-circuits, so preferences are read only while a session exists;
        // then the stored login id must equal createdUserId.
        val isOwnThread: Boolean
            get() = (LoginHelper.hasSession && createdUserId == AppPreferences(NbaApplication.appContext).loginUserId)
    }

}
