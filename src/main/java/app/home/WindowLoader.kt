package app.home

import app.model.NewsListResponse
import kotlinx.coroutines.CoroutineScope

public suspend fun WindowLoader(scope: CoroutineScope, viewModel: SearchAccountBottomSheetType28ViewModel): NewsListResponse {
    // News loading has no enabled check, unlike StatusLoader, and takes no favorites.
    return viewModel.loadNews()
}
