/*
 * Holds one page of game history: Gson reads the "game_history" array inside "data" into GameInfo
 * entries.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class GameHistoryResponse : PaginatedResponse() {

    @JsonFieldName("data")
    val data: GameHistoryData = GameHistoryData()

    class GameHistoryData {

        @JsonFieldName("game_history")
        val gameHistory: MutableList<GameInfo> = mutableListOf()
    }
}
