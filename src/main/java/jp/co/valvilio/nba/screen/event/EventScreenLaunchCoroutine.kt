package jp.co.valvilio.nba.screen.event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Create a suspending block that runs in a [CoroutineScope]
 *
 * @param resourceId the id of the resource (event)
 * @param viewModel an instance of [EventViewModel]
 */
internal class EventScreenLaunchCoroutine(
    private val resourceId: Int,
    private val viewModel: EventViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs [EventStatusCoroutine] on the IO dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // This suspends the caller until the status fetch finishes on the IO dispatcher; that
        // block already swallows its own failures.
        withContext(
            Dispatchers.IO,
            EventStatusCoroutine(resourceId, viewModel)
        )
    }
}
