/*
 * Response whose "data" carries a game's player list, each entry parsed as a PlayerStats2. Only
 * the list is exposed outside the nested class.
 */
package app.model

import com.google.gson.annotations.SerializedName

class GameLogResponse : BaseResponse() {
    @SerializedName("data") val gameLogData = GameLogData()

    class GameLogData {
        @SerializedName("game_date") private val gameDate = ""
        @SerializedName("team_abr") private val teamAbr = ""
        // Stays empty when "player_list" is absent.
        @SerializedName("player_list") val playerList: List<PlayerStats2> = ArrayList()
    }
}
