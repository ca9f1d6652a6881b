package app.model

class PlayerListResponse : BaseResponse() {
    @S1.c_2(value = "data") val data: PlayerListData = PlayerListData()

    class PlayerListData {
        // Starts as an empty list, so a default instance has no players.
        @S1.c_2(value = "player_list") val playerList : MutableList<PlayerProfileResponse.PlayerProfile> = mutableListOf()
    }
}
