/*
 * Maps a reply carrying one datetime string; toCalendar builds a new Calendar on each call and
 * fills it from that string through setJstDatetime.
 */
package app.model

import com.google.gson.annotations.SerializedName
import app.binding.setJstDatetime
import java.util.Calendar

class DatetimeResponse : BaseResponse() {

    @SerializedName("data")
    val data = DatetimeData()

    class DatetimeData {

        @SerializedName("datetime")
        val datetime: String = ""

        fun toCalendar(): Calendar =
                Calendar.getInstance().setJstDatetime(datetime)
    }
}
