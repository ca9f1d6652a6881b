/*
 * Reads a single notice by id or a paged list of notices, and marks a notice as read, each by
 * forwarding to ApiClient.service.
 */
package app.api

import api.ApiClient
import app.model.NoticeListResponse
import app.model.NoticeReadResponse
import app.model.NoticeResponse

class NoticeService {

    suspend fun fetchNotice(id: Int?): NoticeResponse {
        return ApiClient.service.getNoticeInfo(id)
    }

    suspend fun fetchNotices(
        limit: Int?,
        page: Int?,
        order: String? = "desc"
    ): NoticeListResponse {
        // order defaults to "desc" and is passed ahead of limit and page, which is not the order
        // of this method's own parameters.
        return ApiClient.service.getNotices(order, limit, page)
    }

    suspend fun markNoticeRead(
        newsId: Int?
    ): NoticeReadResponse {
        return ApiClient.service.markNoticeRead(newsId)
    }

    companion object {
    }
}
