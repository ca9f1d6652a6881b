/*
 * Single tag as Gson reads it, with a numeric id whose setter is private and three string fields.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class TagItem : BaseResponse() {

    @JsonFieldName("tag_id")
    var tagId: Int = 0; private set

    @JsonFieldName("tag_name")
    val tagName: String = ""

    @JsonFieldName("tag_key")
    val tagKey: String = ""

    @JsonFieldName("tag_category")
    val tagCategory: String = ""

}
