/*
 * Maps a response whose "data" object carries a plain integer id list; absent keys leave both
 * empty.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class IdListResponse : BaseResponse() {
    @JsonFieldName("data")
    val data: IdListData = IdListData()

    class IdListData {
        @JsonFieldName("id_list")
        val idList: List<Int> = mutableListOf()
    }
}
