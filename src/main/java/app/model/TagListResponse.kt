/*
 * Tag list payload: Gson fills the nested mutable list of Tag entries.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class TagListResponse : BaseResponse() {
    @JsonFieldName("data")
    val data = TagListData()

    class TagListData {
        @JsonFieldName("tag_list")
        val tagList = mutableListOf<Tag>()
    }
}
