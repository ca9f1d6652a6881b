package app.home

import app.model.CommentResponse2
import kotlinx.coroutines.CoroutineScope

// Falls back to an empty response when loading is disabled.
public suspend fun StatusLoader(scope: CoroutineScope, viewModel: SearchAccountBottomSheetType28ViewModel): CommentResponse2 {
    // The setting is read on every call, so loadComments never runs while it's disabled.
    return if (!viewModel.settings().isEnabled()) CommentResponse2() else viewModel.loadComments()
}
