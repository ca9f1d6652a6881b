/*
 * Per-period score payload: Gson fills a list of PeriodScore entries for one game, empty by
 * default.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class ScoreListResponse : BaseResponse() {
    @JsonFieldName("data")
    val data = ScoreListData()

    class ScoreListData {
        @JsonFieldName("game_id")
        private var gameId: Int = 0

        @JsonFieldName("score_list")
        val scoreList = mutableListOf<PeriodScore>()
    }
}
