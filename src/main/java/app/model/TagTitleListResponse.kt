package app.model

import json.JsonFieldName

class TagTitleListResponse : BaseResponse() {
    @JsonFieldName("data")
    val data = TagTitleListData()

    class TagTitleListData {
        // Same tag_list key as TagListResponse, but items deserialize as TagTitle.
        @JsonFieldName("tag_list")
        val tagTitleList = mutableListOf<TagTitle>()
    }
}
