package app.model

class PlayerBoxscoreResponse : BaseResponse() {
    @S1.c_2(value = "data") val data: PlayerBoxscoreData = PlayerBoxscoreData()

    class PlayerBoxscoreData {
        // Starts empty, so a default instance has no player rows.
        @S1.c_2(value = "player_boxlist") val playerBoxList: MutableList<PlayerBoxscore> = mutableListOf()
    }
}
