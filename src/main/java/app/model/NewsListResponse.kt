/*
 * Gson model of a paginated news list whose items reuse NewsDetailResponse.NewsDetail.
 */
package app.model

import com.google.gson.annotations.SerializedName

class NewsListResponse : PaginatedResponse() {
    @SerializedName(value = "data") val data: NewsListData = NewsListData()

    class NewsListData {
        @SerializedName(value = "news_list") val newsList: MutableList<NewsDetailResponse.NewsDetail> = mutableListOf()
    }
}
