package app.model

import com.google.gson.annotations.SerializedName as c_2

class NewsResponse : PaginatedResponse() {

    @c_2("data") val newsData = NewsListData()

    class NewsListData {
        @c_2("news_list") val newsList: List<SearchResultNewsData> = ArrayList()
    }

    data class SearchResultNewsData(
        @c_2("id") val id: Int = 0,
        @c_2("title") val title: String = "",
        @c_2("lead_text") val ladeText: String = "",
        @c_2("thumbnail_url") val thumbnailUrl: String = "",
        @c_2("tags") val tags: List<Any> = ArrayList(),
        @c_2("started_at") val startedAt: String = "",
        @c_2("share_url") val shareUrl: String = "",
        @c_2("link_url") val linkUrl: String = "",
        @c_2("comment_num") val commentNum: Int = 0,
    )
}
