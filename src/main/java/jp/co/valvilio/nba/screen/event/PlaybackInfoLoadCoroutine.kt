/*
 * Loads an event's playback info. After refreshing the session, it starts the server time, event
 * and subscription fetches concurrently in the caller's scope. It combines their results into a
 * PlaybackInfo posted to the view model, then posts Success to registrationState. Any exception
 * posts an Error state instead.
 */
package jp.co.valvilio.nba.screen.event

import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class PlaybackInfoLoadCoroutine(
    private val eventViewModel: EventViewModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            LoginHelper.refreshSessionIfNeeded()
            // All three async calls start before any await, so the requests run in parallel rather
            // than one after another.
            val serverTime = coroutineScope.async { ServerTimeFetchAction().invoke() }
            val event = coroutineScope.async { EventFetchAction(eventViewModel).invoke() }
            val subscriptions = coroutineScope.async { SubscriptionFetchAction().invoke() }

            eventViewModel.playbackInfo.postValue(
                EventViewModel.PlaybackInfo(
                    serverTime.await().data,
                    event.await().data,
                    subscriptions.await().toSubscription()
                )
            )

            eventViewModel.registrationState.postValue(EventViewModel.RegistrationState.Success)
        } catch (e: Exception) {
            // Failures from the session refresh or from any awaited fetch end here. The Error
            // state carries an EventDetailAction for this view model.
            val error = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
            eventViewModel.registrationState.postValue(
                EventViewModel.RegistrationState.Error(
                    error,
                    EventDetailAction(eventViewModel)
                )
            )
        }
    }
}
