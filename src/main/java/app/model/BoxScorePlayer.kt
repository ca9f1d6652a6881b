package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class BoxScorePlayer : PlayerStats() {
    /**
     * Returns jerseyNumberStr, so reading jerseyNumber on a box-score row never yields the
     * parent's jersey_number value.
     */
    override val jerseyNumber: String
        get() = jerseyNumberStr

    @JsonFieldName("jersey_number_str")
    val jerseyNumberStr: String = ""

    /** The row order of the box score (PlayerBoxScoreFragment sorts by it). */
    @JsonFieldName("sort_order")
    val sortOrder: Int? = null
}
