package jp.co.valvilio.nba.screen.event

import app.api.StandingsService

internal class SubscriptionFetchAction {
    /**
     * Returns the current subscriptions response; PlaybackInfoLoadCoroutine converts it with toSubscription().
     */
    suspend operator fun invoke() = StandingsService().fetchStandings()
}
