/*
 * Response whose "data" object is a single PlayerStats record.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class PlayerStatsDetailResponse : BaseResponse() {
    @JsonFieldName("data")
    val data: PlayerStats = PlayerStats()
}
