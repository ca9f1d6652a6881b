/*
 * Fetches created forum threads with arguments 10 and 1; any thrown exception becomes
 * Result.failure.
 */
package app.home

import app.api.ForumApi
import app.model.ThreadListResponse
import kotlinx.coroutines.CoroutineScope

class FetchTopTenLambda {
    suspend operator fun invoke(scope: CoroutineScope): Result<ThreadListResponse?> {
        return runCatching { ForumApi().fetchCreatedThreads(10, 1) }
    }
}
