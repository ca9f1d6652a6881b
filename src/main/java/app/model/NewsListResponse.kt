package app.model

class NewsListResponse : PaginatedResponse() {
    @S1.c_2(value = "data") val data: NewsListData = NewsListData()

    class NewsListData {
        // Defaults to an empty mutable list, so a default instance never holds null here.
        @S1.c_2(value = "news_list") val newsList: MutableList<NewsDetailResponse.NewsDetail> = mutableListOf()
    }
}
