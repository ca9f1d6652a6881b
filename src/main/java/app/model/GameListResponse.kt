/*
 * Paged game list whose nested list reuses LiveGame from LiveGameResponse for each entry Gson
 * reads.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class GameListResponse : PaginatedResponse() {

    @JsonFieldName("data")
    val data = GameListData()

    class GameListData {
        @JsonFieldName("game_list")
        val gameList = arrayListOf<LiveGameResponse.LiveGame>()
    }
}
