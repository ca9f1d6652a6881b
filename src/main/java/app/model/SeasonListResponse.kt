package app.model

import com.google.gson.annotations.SerializedName as c_2

class SeasonListResponse : BaseResponse() {

    @c_2("data")
    val data: SeasonListData = SeasonListData()

    class SeasonListData {

        // Each entry exposes only season; the other SeasonInfo fields are private.
        @c_2("season_list")
        val seasonList: MutableList<SeasonInfo> = ArrayList()
    }
}
