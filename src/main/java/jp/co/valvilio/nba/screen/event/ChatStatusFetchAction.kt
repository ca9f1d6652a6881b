package jp.co.valvilio.nba.screen.event

import app.api.StandingsService

internal class ChatStatusFetchAction {
    /**
     * Returns the standings response; LiveChatLoadCoroutine converts it with toSubscription().
     */
    suspend operator fun invoke() = StandingsService().fetchStandings()
}
