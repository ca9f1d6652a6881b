/*
 * Loads the favorite-team list after refreshing the session if needed; any exception becomes a
 * null result.
 */
package app.favoriteteam

import app.api.FavoriteApi
import app.model.FavoriteListResponse
import jp.co.valvilio.nba.util.LoginHelper

internal suspend fun fetchTeamCoroutine(): FavoriteListResponse? {
    return try {
        LoginHelper.refreshSessionIfNeeded()
        FavoriteApi().fetchFavorites("team")
    } catch (e: Exception) {
        null
    }
}
