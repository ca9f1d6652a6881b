/*
 * Game detail payload for Gson: the data object carries a list of LiveItem entries plus
 * YouboraConfig and SendBird settings objects, each starting as an empty instance so it stays
 * non-null when its key is absent.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class GameDetailResponse : BaseResponse() {

    @JsonFieldName("data")
    val data = GameDetail()

    class GameDetail {

        @JsonFieldName("game_id")
        private var gameId: Int = 0

        @JsonFieldName("title")
        private val title: String = ""

        @JsonFieldName("live_list")
        val liveList = mutableListOf<LiveItem>()

        @JsonFieldName("youbora")
        val youboraConfig = YouboraConfig()

        @JsonFieldName("sendbird")
        val sendbirdConfig = SendBird()
    }
}
