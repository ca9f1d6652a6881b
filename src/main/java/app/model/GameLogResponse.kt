package app.model

import com.google.gson.annotations.SerializedName as c_2

class GameLogResponse : BaseResponse() {
    @c_2("data") val gameLogData = GameLogData()

    class GameLogData {
        @c_2("game_date") private val gameDate = ""
        @c_2("team_abr") private val teamAbr = ""
        // Each entry is a full PlayerStats2, including the inherited BaseResponse fields.
        @c_2("player_list") val playerList: List<PlayerStats2> = ArrayList()
    }
}
