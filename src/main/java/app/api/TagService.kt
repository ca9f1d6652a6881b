package app.api

import api.ApiClient
import app.model.TagListResponse
import app.model.TagTitleListResponse

class TagService {

    suspend fun fetchPopularTags(
        limit: Int?,
        page: Int?
    ): TagListResponse {
        return ApiClient.service.getPopularTags(limit, page)
    }

    /**
     * Page comes before limit here, which is the reverse of fetchPopularTags.
     */
    suspend fun searchTags(
        keyword: String?,
        page: Int?,
        limit: Int?
    ): TagTitleListResponse {
        return ApiClient.service.searchTags(keyword, page, limit)
    }
}
