package app.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * tagId has a private setter, and the string fields default to empty.
 */
class Tag : Serializable {

    @c_2("tag_id")
    var tagId: Int = 0
        private set

    @c_2("tag_name")
    val tagName: String = ""

    @c_2("tag_key")
    val tagKey: String = ""

    @c_2("tag_category")
    val tagCategory: String = ""

}
