/*
 * Play-by-play payload: Gson fills the nested list of GameEvent entries for one game, empty when
 * the key is absent.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class PlayByPlayResponse : BaseResponse() {
    @JsonFieldName("data")
    val data = PlayByPlayData()

    class PlayByPlayData {
        @JsonFieldName("game_id")
        private var gameId: Int = 0

        @JsonFieldName("play_by_play_list")
        val playByPlayList = mutableListOf<GameEvent>()
    }
}
