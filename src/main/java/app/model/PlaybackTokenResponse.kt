/*
 * Carries a playback token inside "data"; the token is nullable and stays null when the key is
 * absent, so callers must check it.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class PlaybackTokenResponse : BaseResponse() {
    @JsonFieldName("data")
    val data: PlaybackTokenData = PlaybackTokenData()

    class PlaybackTokenData {
        @JsonFieldName("playback_token")
        var playbackToken: String? = null
    }
}
