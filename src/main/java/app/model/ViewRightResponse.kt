package app.model

import com.google.gson.annotations.SerializedName as c_2

class ViewRightResponse : BaseResponse() {

    @c_2("data")
    val data: ViewRight = ViewRight()

    class ViewRight {

        @c_2("playable")
        var isPlayable: Boolean = false
            private set

        // Defaults to true, unlike isPlayable, which defaults to false.
        @c_2("has_view_right")
        val hasViewRight: Boolean = true
    }
}
