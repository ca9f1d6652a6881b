/*
 * Maps a live-status reply for one event resource. Only the integer live_status is readable
 * outside, and only deserialization writes it; the ids and three message strings stay private.
 */
package app.model

import com.google.gson.annotations.SerializedName

class LiveStatusResponse : BaseResponse() {

    @SerializedName("data")
    val data: LiveStatusData = LiveStatusData()

    class LiveStatusData {

        @SerializedName("resources_id")
        private val resourcesId: Int = 0

        @SerializedName("event_id")
        private val eventId: Int = 0

        @SerializedName("live_status")
        var liveStatus: Int = 0
            private set

        @SerializedName("info_message")
        private val infoMessage: String? = null

        @SerializedName("notice_message")
        private val noticeMessage: String? = null

        @SerializedName("warning_message")
        private val warningMessage: String? = null
    }
}
