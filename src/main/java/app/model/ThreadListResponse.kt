/*
 * Maps one paginated page of threads into a mutable list of ThreadResponse.Thread objects.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ThreadListResponse : PaginatedResponse() {

    @SerializedName("data")
    val data: ThreadListData = ThreadListData()

    class ThreadListData {

        @SerializedName("thread_list")
        val threadList: MutableList<ThreadResponse.Thread> = ArrayList()
    }
}
