package app.model

import app.serialization.JsonFieldName

/**
 * Game history entries under data, paged through PaginatedResponse.
 */
internal class GameHistoryResponse : PaginatedResponse() {

    @JsonFieldName("data")
    val data: GameHistoryData = GameHistoryData()

    internal class GameHistoryData {

        @JsonFieldName("game_history")
        val gameHistory: MutableList<GameInfo> = mutableListOf()
    }
}
