/*
 * One season entry whose name is public, while the start and end datetimes and the untyped season
 * type list stay private.
 */
package app.model

import com.google.gson.annotations.SerializedName

class SeasonInfo {

    @SerializedName("season")
    val season: String = ""

    @SerializedName("start_datetime")
    private val startDatetime: String = ""

    @SerializedName("end_datetime")
    private val endDatetime: String = ""

    @SerializedName("season_type_list")
    private val seasonTypeList : List<Any> = ArrayList()
}
