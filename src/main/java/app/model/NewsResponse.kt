/*
 * Paginated news listing, where "data" holds "news_list" and each element is parsed into a
 * SearchResultNewsData.
 */
package app.model

import com.google.gson.annotations.SerializedName

class NewsResponse : PaginatedResponse() {

    @SerializedName("data") val newsData = NewsListData()

    class NewsListData {
        @SerializedName("news_list") val newsList: List<SearchResultNewsData> = ArrayList()
    }

    /**
     * Every parameter has a default, so Kotlin provides a no-argument constructor and absent keys
     * keep these values. tags is List<Any>, so Gson fills it with generic values (objects as maps,
     * numbers as Double) that callers must cast.
     */
    data class SearchResultNewsData(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("title") val title: String = "",
        @SerializedName("lead_text") val ladeText: String = "",
        @SerializedName("thumbnail_url") val thumbnailUrl: String = "",
        @SerializedName("tags") val tags: List<Any> = ArrayList(),
        @SerializedName("started_at") val startedAt: String = "",
        @SerializedName("share_url") val shareUrl: String = "",
        @SerializedName("link_url") val linkUrl: String = "",
        @SerializedName("comment_num") val commentNum: Int = 0,
    )
}
