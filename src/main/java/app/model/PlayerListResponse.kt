/*
 * Gson wrapper whose data holds player profiles, reusing PlayerProfileResponse.PlayerProfile as
 * the item type.
 */
package app.model

import com.google.gson.annotations.SerializedName

class PlayerListResponse : BaseResponse() {
    @SerializedName(value = "data") val data: PlayerListData = PlayerListData()

    class PlayerListData {
        @SerializedName(value = "player_list") val playerList : MutableList<PlayerProfileResponse.PlayerProfile> = mutableListOf()
    }
}
