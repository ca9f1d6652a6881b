/*
 * Value type pairing an icon id with its image URL; as a data class, its equality compares both
 * fields.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

data class ProfileIcon(
    @JsonFieldName("icon_id")
    val iconId: Int = 0,

    @JsonFieldName("icon_image_url")
    val iconImageUrl: String = "",
)
