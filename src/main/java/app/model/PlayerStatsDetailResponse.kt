package app.model

import json.JsonFieldName

class PlayerStatsDetailResponse : BaseResponse() {
    /**
     * A single PlayerStats object rather than a list.
     */
    @JsonFieldName("data")
    val data: PlayerStats = PlayerStats()
}
