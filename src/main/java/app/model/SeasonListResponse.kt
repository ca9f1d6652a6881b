/*
 * Maps a season-list reply into a mutable list of SeasonInfo, which stays empty when no seasons
 * arrive.
 */
package app.model

import com.google.gson.annotations.SerializedName

class SeasonListResponse : BaseResponse() {

    @SerializedName("data")
    val data: SeasonListData = SeasonListData()

    class SeasonListData {

        @SerializedName("season_list")
        val seasonList: MutableList<SeasonInfo> = ArrayList()
    }
}
