/*
 * Fetches on-air video details without runCatching, so any exception propagates to the caller.
 */
package app.home

import app.api.ScheduleService
import app.model.VideoDetailResponse
import kotlinx.coroutines.CoroutineScope

class FetchNbaTvOnAirLambda {
    suspend operator fun invoke(scope: CoroutineScope): VideoDetailResponse {
        return ScheduleService().fetchNbatvOnAir()
    }
}
