package app.model

import com.google.gson.annotations.SerializedName as c_2

class ThreadListResponse : PaginatedResponse() {

    @c_2("data")
    val data: ThreadListData = ThreadListData()

    class ThreadListData {

        // Items reuse ThreadResponse.Thread, so its helpers such as isOwnThread apply to list
        // entries.
        @c_2("thread_list")
        val threadList: MutableList<ThreadResponse.Thread> = ArrayList()
    }
}
