package app.home

import app.favorite.FavoriteToggleHolder
import app.model.CommentResponse2
import kotlinx.coroutines.CoroutineScope

// Falls back to an empty response when loading is disabled.
public suspend fun NewestCommentsLoader(scope: CoroutineScope, viewModel: HomeViewModel): CommentResponse2 {
    // The show-new-comments setting is read on every call, so loadComments never runs while it's disabled.
    return if (!FavoriteToggleHolder.getInstance().enabledFlow.value) CommentResponse2() else viewModel.fetchComments()
}
