package jp.co.valvilio.nba.screen.event

import app.api.ConfigService

internal class ServerTimeFetchAction {
    /**
     * Returns the server's current time; its data fills the first slot of PlaybackInfo.
     */
    suspend operator fun invoke() = ConfigService().fetchConfig()
}
