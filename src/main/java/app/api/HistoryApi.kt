/*
 * Paged viewing-history lookups for games and videos. A null limit or page is forwarded as null.
 */
package app.api

import api.ApiClient
import app.model.GameHistoryResponse
import app.model.VideoHistoryResponse

class HistoryApi {

    suspend fun fetchGameHistory(limit: Int?, page: Int?): GameHistoryResponse {
        return ApiClient.service.getGameHistory(limit, page)
    }

    suspend fun fetchVideoHistory(limit: Int?, page: Int?): VideoHistoryResponse {
        return ApiClient.service.getVideoHistory(limit, page)
    }
}
