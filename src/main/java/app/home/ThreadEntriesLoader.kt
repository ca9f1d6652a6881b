package app.home

import app.model.FavoriteItem
import app.model.ThreadResponse
import kotlinx.coroutines.CoroutineScope

public suspend fun ThreadEntriesLoader(scope: CoroutineScope, viewModel: SearchAccountBottomSheetType28ViewModel, items: List<FavoriteItem>): Pair<List<ThreadResponse.Thread>, List<ThreadResponse.Thread>> {
    // Only items whose contentType is exactly "thread" are forwarded; with none, an empty list is.
    return viewModel.loadThreadEntries(items.filter { it.contentType == "thread" }
    )
}
