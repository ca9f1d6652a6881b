/*
 * Runs keyword searches for news and for videos through ApiClient.service, passing keyword, limit
 * and page unchanged. The two searches return different response types.
 */
package app.api

import api.ApiClient
import app.model.NewsResponse
import app.model.SearchResponse

class SearchService {

    suspend fun searchNews(
        keyword: String?,
        limit: Int?,
        page: Int?
    ): NewsResponse {
        return ApiClient.service.searchNews(keyword, limit, page)
    }

    suspend fun searchVideos(
        keyword: String?,
        limit: Int?,
        page: Int?
    ): SearchResponse {
        return ApiClient.service.searchVideos(keyword, limit, page)
    }
}
