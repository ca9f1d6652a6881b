package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * One live feed of a game (game/live "live_list"), read by GameInfoModel.fromGameInfoAndLive into a
 * GameSource. The keys are those of the VOD sources (VideoSource) plus the live start.
 */
class LiveItem {
    @JsonFieldName("source_id")
    val sourceId: Int = 0

    @JsonFieldName("source_type")
    val sourceType: String = ""

    @JsonFieldName("source_name")
    val sourceName: String = ""

    @JsonFieldName("view_right_flg")
    val viewRightFlag: Int = 0

    @JsonFieldName("start_datetime")
    val startDateTime: String? = null

    @JsonFieldName("start_position")
    val startPosition: Int = 0
}
