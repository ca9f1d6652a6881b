/*
 * Favorite entry filled by Gson reflection; the private setter leaves the content id read-only to
 * other code.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class FavoriteItem {

    @JsonFieldName("content_id")
    var contentId: Int = 0; private set

    private var label: String = ""

    private var caption: String = ""

    @JsonFieldName("content_type")
    val contentType: String = ""
}
