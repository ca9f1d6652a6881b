/*
 * Serializable tag id and title pair read by Gson from "id" and "title".
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName
import java.io.Serializable

class TagTitle : Serializable {

    @JsonFieldName("id")
    var tagId: Int = 0; private set

    @JsonFieldName("title")
    val tagTitle: String = ""
}
