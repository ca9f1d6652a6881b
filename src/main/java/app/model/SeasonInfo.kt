package app.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only season is readable; the datetimes and the type list stay private.
 */
class SeasonInfo {

    @c_2("season")
    val season: String = ""

    @c_2("start_datetime")
    private val startDatetime: String = ""

    @c_2("end_datetime")
    private val endDatetime: String = ""

    @c_2("season_type_list")
    private val seasonTypeList : List<Any> = ArrayList()
}
