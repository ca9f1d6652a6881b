/*
 * Passes favorites whose contentType equals "thread" to fetchCommunityThreads and returns the two
 * thread lists it gives as a pair.
 */
package app.home

import app.model.FavoriteItem
import app.model.ThreadResponse
import kotlinx.coroutines.CoroutineScope

public suspend fun ThreadEntriesLoader(scope: CoroutineScope, viewModel: HomeViewModel, items: List<FavoriteItem>): Pair<List<ThreadResponse.Thread>, List<ThreadResponse.Thread>> {
    return viewModel.fetchCommunityThreads(items.filter { it.contentType == "thread" }
    )
}
