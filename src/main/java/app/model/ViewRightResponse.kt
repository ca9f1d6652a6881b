/*
 * Maps a viewing-rights reply. From the defaults, a missing playable key reads false and a missing
 * has_view_right key reads true.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ViewRightResponse : BaseResponse() {

    @SerializedName("data")
    val data: ViewRight = ViewRight()

    class ViewRight {

        @SerializedName("playable")
        var isPlayable: Boolean = false
            private set

        @SerializedName("has_view_right")
        val hasViewRight: Boolean = true
    }
}
