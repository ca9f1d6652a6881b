/*
 * Each call returns standings from a new StandingsService, typed as SubscriptionResponse.
 */
package jp.co.valvilio.nba.screen.video

import app.api.StandingsService
import app.model.SubscriptionResponse

private class PlaybackInfoLambda {
    
    suspend operator fun invoke(): SubscriptionResponse {
        return StandingsService().fetchStandings()
    }
}
