package app.model

import com.google.gson.annotations.SerializedName as c_2
import app.nba.model.PlayableRole

/**
 * Pagination fields come from PaginatedResponse; this class adds only the data payload.
 */
class SearchResponse : PaginatedResponse() {

    @c_2("data")
    val data: SearchData = SearchData()

    class SearchData {

        @c_2("video_list")
        val videoList: MutableList<SearchResultVideoData> = ArrayList()
    }

    /**
     * Every field has a default, so an instance can be built with no arguments. Tags, shareUrl and
     * linkUrl are private and have no accessor here.
     */
    data class SearchResultVideoData(
            @c_2("id")
            val id: Int = 0,
            @c_2("title")
            val title: String = "",
            @c_2("thumbnail_url")
            val thumbnailUrl: String = "",
            @c_2("tags")
            private val tags: List<Any> = arrayListOf(),
            @c_2("started_at")
            val startedAt: String = "",
            @c_2("share_url")
            private val shareUrl: String = "",
            @c_2("link_url")
            private val linkUrl: String = "",
            @c_2("comment_num")
            val commentNum: Int = 0,
            @c_2("video_length")
            val videoLength: Int = 0,
            @c_2("voice_lang_type")
            val voiceLangType: Int = 0,
            @c_2("playable_roles")
            val playableRoles: PlayableRole = PlayableRole(),
            @c_2("ad")
            val ad: Ad = Ad()
    )

}
