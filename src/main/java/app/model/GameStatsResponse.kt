/*
 * Box score payload for one game: Gson fills a home and an away TeamBoxScore, each non-null by
 * default.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class GameStatsResponse : BaseResponse() {
    @JsonFieldName("data")
    val data = GameStats()

    class GameStats {
        @JsonFieldName("game_id")
        private var gameId: Int = 0

        @JsonFieldName("home_stats")
        val homeStats = TeamBoxScore()

        @JsonFieldName("away_stats")
        val awayStats = TeamBoxScore()
    }
}
