/*
 * One tag with its id, name, key and category. It implements Serializable so Java serialization
 * can write it, and only deserialization sets tagId.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Tag : Serializable {

    @SerializedName("tag_id")
    var tagId: Int = 0
        private set

    @SerializedName("tag_name")
    val tagName: String = ""

    @SerializedName("tag_key")
    val tagKey: String = ""

    @SerializedName("tag_category")
    val tagCategory: String = ""

}
