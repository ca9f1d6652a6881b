/*
 * Fetches popular forum threads, passing "trend", 10 and 1; any exception is returned as
 * Result.failure.
 */
package app.home

import app.api.ForumApi
import app.model.ThreadListResponse
import kotlinx.coroutines.CoroutineScope

class FetchTrendLambda {
    suspend operator fun invoke(scope: CoroutineScope): Result<ThreadListResponse?> {
        return runCatching { ForumApi().fetchPopularThreads("trend", 10, 1) }
    }
}
