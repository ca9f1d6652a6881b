/*
 * Team list payload: Gson fills a list of TeamDetail entries, reusing the single-team model.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class TeamListResponse : BaseResponse() {

    @JsonFieldName("data")
    val data = TeamListData()

    class TeamListData {

        @JsonFieldName("team_list")
        val teamList = mutableListOf<TeamDetailResponse.TeamDetail>()
    }
}
