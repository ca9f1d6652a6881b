package app.model

class NoticeResponse : BaseResponse() {
    @S1.c_2(value = "data") val data: Notice = Notice()

    class Notice {
        @S1.c_2(value = "notice_id") var noticeId: Int = 0
            private set
        // An Int flag rather than a Boolean, 0 by default; the setter is private to Notice.
        @S1.c_2(value = "is_read") var isRead : Int = 0
            private set
        @S1.c_2(value = "title") val title: String = ""
        @S1.c_2(value = "main") val main: String = ""
        @S1.c_2(value = "start_datetime") val startDatetime: String = ""

    }
}
