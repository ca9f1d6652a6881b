package app.model

import com.google.gson.annotations.SerializedName as c_2
import app.binding.setJstDatetime
import java.util.Calendar

class DatetimeResponse : BaseResponse() {

    @c_2("data")
    val data = DatetimeData()

    class DatetimeData {

        @c_2("datetime")
        val datetime: String = ""

        // Starts from a fresh Calendar.getInstance() on each call and applies datetime through
        // setJstDatetime.
        fun toCalendar(): Calendar =
                Calendar.getInstance().setJstDatetime(datetime)
    }
}
