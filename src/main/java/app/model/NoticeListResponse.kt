package app.model

class NoticeListResponse : PaginatedResponse() {
    @S1.c_2(value = "data") val data: NoticeListData = NoticeListData()

    class NoticeListData {
        // An Int, not a Boolean; starts at 0 and is settable only inside this class.
        @S1.c_2(value = "is_unread") var isUnread : Int = 0
            private set
        @S1.c_2(value = "notice_list") val noticeList: MutableList<NoticeResponse.Notice> = mutableListOf()
        @S1.c_2(value = "published_notice_ids") val publishedNoticeIds : MutableList<Int> = mutableListOf()
    }
}
