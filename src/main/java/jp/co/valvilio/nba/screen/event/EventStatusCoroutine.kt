package jp.co.valvilio.nba.screen.event

import app.api.EventApi
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import app.nba.model.BroadcastState

/**
 * Create a suspending block that runs in a [CoroutineScope]
 *
 * @param resourceId the id of the resource (event)
 * @param viewModel an instance of [EventViewModel]
 */
internal class EventStatusCoroutine(
    private val resourceId: Int,
    private val viewModel: EventViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Fetches latest broadcast state and updates StreamInfo
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching discards any failure, so no error state is posted and streamInfo keeps its
        // previous value.
        runCatching {
            // Refresh session if required
            LoginHelper.refreshSessionIfNeeded()

            val liveResponse = EventApi().fetchResource(resourceId)
            // For a VOD state, position updates stop before the new stream info is posted.
            if (BroadcastState.fromApiKey(liveResponse.data.liveStatus).isVod()) viewModel.stopPositionUpdates()
            viewModel.streamInfo.postValue(liveResponse.data)
        }
    }

}
