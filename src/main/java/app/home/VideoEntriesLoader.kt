/*
 * Passes only favorites with contentType "video" to fetchVideos and returns the resulting
 * VideoListResponse unchanged.
 */
package app.home

import app.model.FavoriteItem
import app.model.VideoListResponse
import kotlinx.coroutines.CoroutineScope

public suspend fun VideoEntriesLoader(scope: CoroutineScope, viewModel: HomeViewModel, items: List<FavoriteItem>): VideoListResponse {
    return viewModel.fetchVideos(items.filter { it.contentType == "video" }
    )
}
