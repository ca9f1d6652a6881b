package app.model

import com.google.gson.annotations.SerializedName as c_2

class GameResponse : BaseResponse() {

    @c_2("data")
    val data: GameData = GameData()

    class GameData {

        // gameId is private with no accessor; only title and expiredAt are readable.
        @c_2("game_id")
        private val gameId: Int = 0

        @c_2("title")
        val title: String = ""

        @c_2("expired_at")
        val expiredAt: String = ""
    }
}
