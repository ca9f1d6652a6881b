/*
 * Gson model of a single notice response. Its Notice type is also the item type of
 * NoticeListResponse's list.
 */
package app.model

import com.google.gson.annotations.SerializedName

class NoticeResponse : BaseResponse() {
    @SerializedName(value = "data") val data: Notice = Notice()

    class Notice {
        @SerializedName(value = "notice_id") var noticeId: Int = 0
            private set
        // The read state is an integer rather than a Boolean and stays 0 when missing.
        @SerializedName(value = "is_read") var isRead : Int = 0
            private set
        @SerializedName(value = "title") val title: String = ""
        @SerializedName(value = "main") val main: String = ""
        @SerializedName(value = "start_datetime") val startDatetime: String = ""

    }
}
