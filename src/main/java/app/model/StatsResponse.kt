/*
 * Wraps a game's MatchScore stats under data. The game_id is parsed but kept private, so callers
 * read only stats.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class StatsResponse : BaseResponse() {

    @JsonFieldName("data")
    val data: StatsData = StatsData()

    class StatsData {

        @JsonFieldName("game_id")
        private var gameId: Int = 0

        @JsonFieldName("stats")
        val stats: MatchScore = MatchScore()
    }
}
