/*
 * Tag title list payload; the "tag_list" key here fills TagTitle entries rather than Tag.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class TagTitleListResponse : BaseResponse() {
    @JsonFieldName("data")
    val data = TagTitleListData()

    class TagTitleListData {
        @JsonFieldName("tag_list")
        val tagTitleList = mutableListOf<TagTitle>()
    }
}
