/*
 * Keeps the local FavoriteRepository in step with the server's favorite calls. Add and remove
 * update the repository after the service call returns. Fetching writes the received list into the
 * repository, but only when a login session exists.
 */
package app.api

import api.ApiClient
import app.favorite.FavoriteRepository
import app.model.BaseResponse
import app.model.FavoriteListResponse
import jp.co.valvilio.nba.util.LoginHelper

class FavoriteApi {

    suspend fun removeFavorite(contentType: String, contentId: Int): BaseResponse {
        val response = ApiClient.service.removeFavorite(contentType, contentId)
        // If the service call throws, this line is not reached, so the local store changes only
        // after a call that returned.
        FavoriteRepository.removeFavorite(
            favorite = FavoriteRepository.Favorite.create(contentType, contentId)
        )
        return response
    }

    suspend fun fetchFavorites(contentType: String, limit: Int? = null, page: Int? = null): FavoriteListResponse {
        // Without a session, no request is made and an empty response is returned, and the stored
        // favorites are left as they are.
        if (LoginHelper.hasSession) {
            val response = ApiClient.service.getFavorites(contentType, limit, page)
            val newFavoriteList = response.data.favoriteList
            // The first page replaces the stored favorites of this type; later pages are merged in.
            if (page == null || page == 1) {
                // A null page counts as the first page. For example, fetchFavorites("video")
                // replaces every stored favorite of type "video".
                FavoriteRepository.replaceFavoritesOfType(contentType, newFavoriteList)
            } else {
                FavoriteRepository.mergeFavorites(newFavoriteList)
            }
            return response
        } else {
            return FavoriteListResponse()
        }
    }

    suspend fun addFavorite(contentType: String, contentId: Int): BaseResponse {
        val response = ApiClient.service.addFavorite(contentType, contentId)
        FavoriteRepository.addFavorite(
            favorite = FavoriteRepository.Favorite.create(contentType, contentId)
        )
        return response
    }

    companion object
}
