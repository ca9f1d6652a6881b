package app.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ForumApi
import app.favorite.AnimationHelper
import app.model.CommentResponse2
import kotlinx.coroutines.CoroutineScope

/** Stops any in-progress pull-to-refresh indicator and, if a layout was
 *  provided, hands it to [AnimationHelper]. */
fun RefreshStopAction(mainLayout: SwipeRefreshLayout?): () -> Unit = {
    if (mainLayout != null) {
        // A null layout makes the whole action a no-op. The spinner is cleared before the layout
        // is handed on to be animated.
        mainLayout.isRefreshing = false
        AnimationHelper().fadeSlideIn(mainLayout)
    }
}

/** Fetches a [CommentResponse2], capturing failure as a [Result] rather
 *  than throwing. */
fun FetchResultAction(): suspend CoroutineScope.() -> Result<CommentResponse2> = {
    runCatching { ForumApi().fetchNewestThreadComments() }
}

/** Calls [HomeViewModel.refresh]. */
fun HomeViewModel.ReloadAction(): () -> Unit = { refresh() }
