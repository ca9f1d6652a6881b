package jp.co.valvilio.nba.screen.event

import app.api.ConfigService

internal class ChatRoomFetchAction {
    /**
     * Returns the config response; its data fills the first slot of PlaybackInfo.
     */
    suspend operator fun invoke() = ConfigService().fetchConfig()
}
