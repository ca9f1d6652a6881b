/*
 * Fetches a content item's view-rights response for the user whose unique id is stored in
 * AppPreferences. The two methods pass the same three arguments to two different service calls.
 */
package app.api

import api.ApiClient
import app.favorite.AppPreferences
import app.model.ViewRightResponse
import jp.co.valvilio.nba.NbaApplication

class ContentApi {

    suspend fun fetchContent(contentId: String, contentType: String): ViewRightResponse {
        // The user id is read again on every call and is not cached in this class.
        val userId = AppPreferences(NbaApplication.appContext).userUniqueId
        return ApiClient.service.getDownload(userId, contentId, contentType)
    }

    suspend fun fetchContentStream(contentId: String, contentType: String): ViewRightResponse {
        val userId = AppPreferences(NbaApplication.appContext).userUniqueId
        return ApiClient.service.postDownload(userId, contentId, contentType)
    }
}
