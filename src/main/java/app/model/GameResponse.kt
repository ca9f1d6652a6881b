/*
 * Maps a game reply into GameData, exposing the title and the raw expired_at string while the game
 * id stays private.
 */
package app.model

import com.google.gson.annotations.SerializedName

class GameResponse : BaseResponse() {

    @SerializedName("data")
    val data: GameData = GameData()

    class GameData {

        @SerializedName("game_id")
        private val gameId: Int = 0

        @SerializedName("title")
        val title: String = ""

        @SerializedName("expired_at")
        val expiredAt: String = ""
    }
}
