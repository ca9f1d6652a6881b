/*
 * Gson model holding an ad's title and VMAP URL, both empty by default.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AdInfo (
    @SerializedName(value = "title") private val title: String = "",
    @SerializedName(value = "vmap") val vmapUrl: String = ""
)
