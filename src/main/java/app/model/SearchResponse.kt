/*
 * Maps one page of search results into a mutable list of SearchResultVideoData, taking paging
 * fields from PaginatedResponse.
 */
package app.model

import com.google.gson.annotations.SerializedName
import app.nba.model.PlayableRole

class SearchResponse : PaginatedResponse() {

    @SerializedName("data")
    val data: SearchData = SearchData()

    class SearchData {

        @SerializedName("video_list")
        val videoList: MutableList<SearchResultVideoData> = ArrayList()
    }

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves any
     * key missing from the JSON at these defaults. As a data class, its equals, hashCode and copy
     * use all twelve properties, including the private tags, shareUrl and linkUrl.
     */
    data class SearchResultVideoData(
            @SerializedName("id")
            val id: Int = 0,
            @SerializedName("title")
            val title: String = "",
            @SerializedName("thumbnail_url")
            val thumbnailUrl: String = "",
            @SerializedName("tags")
            private val tags: List<Any> = arrayListOf(),
            @SerializedName("started_at")
            val startedAt: String = "",
            @SerializedName("share_url")
            private val shareUrl: String = "",
            @SerializedName("link_url")
            private val linkUrl: String = "",
            @SerializedName("comment_num")
            val commentNum: Int = 0,
            @SerializedName("video_length")
            val videoLength: Int = 0,
            @SerializedName("voice_lang_type")
            val voiceLangType: Int = 0,
            @SerializedName("playable_roles")
            val playableRoles: PlayableRole = PlayableRole(),
            @SerializedName("ad")
            val ad: Ad = Ad()
    )

}
