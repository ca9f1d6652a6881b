package app.model

import com.google.gson.annotations.SerializedName as c_2
import app.binding.getStringFromResource
import app.favorite.AppPreferences
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import java.io.Serializable

class ThreadResponse : BaseResponse() {

    @c_2("data")
    val data: Thread = Thread()

    /**
     * Implements Serializable, so TagItem elements in tagList must also be Serializable or
     * serializing a Thread fails.
     */
    class Thread : Serializable {

        @c_2("thread_id")
        var threadId: Int = 0
            private set

        @c_2("video_id")
        var videoId: Int = 0
            private set

        @c_2("news_id")
        var newsId: Int = 0
            private set

        @c_2("created_user_id")
        var createdUserId: Int = 0
            private set

        // This is the only field in Thread with a public setter; the others are read-only outside
        // the class.
        @c_2("favorite_flg")
        var favoriteFlg: Int = 0

        @c_2("comment_num")
        var commentNum: Int = 0
            private set

        @c_2("nice_num")
        private val niceNum: Int = 0

        @c_2("disp_status")
        var dispStatus: Int = 0
            private set

        @c_2("team_id")
        var teamId: Int = 0
            private set

        @c_2("title")
        val title: String = ""

        @c_2("description")
        val description: String = ""

        @c_2("thumbnail")
        private val thumbnail: String = ""

        @c_2("created_user_name")
        val createdUserName: String = ""

        @c_2("created_user_image_url")
        val createdUserImageUrl: String = ""

        @c_2("tag_list")
        val tagList: MutableList<TagItem> = ArrayList()

        @c_2("created_datetime")
        val createdDatetime: String = ""

        @c_2("updated_datetime")
        val updatedDatetime: String = ""

        // Matches on createdUserId. An empty list always gives false.
        fun isCreatedUserIn(ids: List<Int>): Boolean {
            return ids.contains(createdUserId)
        }

        // True if the creator name equals either of the two team resource strings, or if teamId is
        // non-zero. The strings are read again on every access.
        val isSpecialThread: Boolean
            get() {
                val teamThreads = arrayOf(getStringFromResource(R.string.threads_team_admin), getStringFromResource(R.string.threads_team_player))
                return createdUserName in teamThreads || teamId != 0
            }

        // A session is checked first, so this is false without one, whatever loginUserId holds.
        val isOwnThread: Boolean
            get() = (LoginHelper.hasSession && createdUserId == AppPreferences(NbaApplication.appContext).loginUserId)
    }

}
