/*
 * Gson wrapper whose data holds the list of PlayerBoxscore rows, empty when the key is missing.
 */
package app.model

import com.google.gson.annotations.SerializedName

class PlayerBoxscoreResponse : BaseResponse() {
    @SerializedName(value = "data") val data: PlayerBoxscoreData = PlayerBoxscoreData()

    class PlayerBoxscoreData {
        @SerializedName(value = "player_boxlist") val playerBoxList: MutableList<PlayerBoxscore> = mutableListOf()
    }
}
