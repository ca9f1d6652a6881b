/*
 * Carries the result for one notice. Gson fills notice_id and is_read inside data, but only
 * noticeId is readable from outside this class.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class NoticeReadResponse : BaseResponse() {

    @JsonFieldName("data")
    val data: NoticeReadData = NoticeReadData()

    class NoticeReadData {

        @JsonFieldName("notice_id")
        var noticeId: Int = 0
            private set

        @JsonFieldName("is_read")
        private var isRead: Int = 0
    }
}
