package app.model

import com.google.gson.annotations.SerializedName as c_2

class LiveStatusResponse : BaseResponse() {

    @c_2("data")
    val data: LiveStatusData = LiveStatusData()

    /**
     * Only liveStatus is readable. The ids and messages are private here, unlike EventData, whose
     * messages have public getters.
     */
    class LiveStatusData {

        @c_2("resources_id")
        private val resourcesId: Int = 0

        @c_2("event_id")
        private val eventId: Int = 0

        @c_2("live_status")
        var liveStatus: Int = 0
            private set

        @c_2("info_message")
        private val infoMessage: String? = null

        @c_2("notice_message")
        private val noticeMessage: String? = null

        @c_2("warning_message")
        private val warningMessage: String? = null
    }
}
