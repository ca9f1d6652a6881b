/*
 * Gson model of a paginated notice list that carries the notices, an unread flag and the IDs of
 * published notices.
 */
package app.model

import com.google.gson.annotations.SerializedName

class NoticeListResponse : PaginatedResponse() {
    @SerializedName(value = "data") val data: NoticeListData = NoticeListData()

    class NoticeListData {
        // An integer flag rather than a Boolean; it is 0 when the key is absent.
        @SerializedName(value = "is_unread") var isUnread : Int = 0
            private set
        @SerializedName(value = "notice_list") val noticeList: MutableList<NoticeResponse.Notice> = mutableListOf()
        @SerializedName(value = "published_notice_ids") val publishedNoticeIds : MutableList<Int> = mutableListOf()
    }
}
