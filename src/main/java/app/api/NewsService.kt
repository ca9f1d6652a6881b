/*
 * Forwards news queries to ApiClient.service: one article by id, or lists filtered by category, by
 * games or by tags. The list methods pass limit and page through for paging. A list of game ids is
 * turned into a comma-separated string before it is sent.
 */
package app.api

import api.ApiClient
import app.model.NewsDetailResponse
import app.model.NewsListResponse

class NewsService {

    suspend fun fetchNewsInfo(
        id: Int,
        detailFlg: Int?
    ): NewsDetailResponse {
        return ApiClient.service.getNewsInfo(id, detailFlg)
    }

    suspend fun fetchNewsByCategory(
        category: String?,
        limit: Int? = null,
        page: Int? = null
    ): NewsListResponse {
        return ApiClient.service.getNewsByCategory(category, limit, page)
    }

    suspend fun fetchNewsByGames(
        gameIdList: List<Int>,
        detailFlg: Int?,
        limit: Int?,
        page: Int?
    ): NewsListResponse {
        // For example, [101, 102] becomes "101,102", and an empty list sends an empty string.
        val idString = gameIdList.joinToString(",")
        return ApiClient.service.getNewsByGames(idString, detailFlg, limit, page)
    }

    suspend fun fetchNewsByTags(
        idList: String? = null,
        keyList: String? = null,
        categoryList: String? = null,
        detailFlg: Int? = null,
        limit: Int? = null,
        page: Int? = null
    ): NewsListResponse {
        // searchType is fixed at "or", the ids go out as titleId, the keys as name and detailFlg
        // as type.
        return ApiClient.service.getNewsByTags(
            searchType = "or",
            titleId = idList,
            name = keyList,
            category = categoryList,
            type = detailFlg,
            limit = limit,
            page = page
        )
    }

    companion object {
    }
}
