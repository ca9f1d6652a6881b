package app.home

import app.model.NewsListResponse
import kotlinx.coroutines.CoroutineScope

public suspend fun NewsLoader(scope: CoroutineScope, viewModel: HomeViewModel): NewsListResponse {
    // News loading has no enabled check, unlike NewestCommentsLoader, and takes no favorites.
    return viewModel.fetchNews()
}
