/*
 * Gson model that pairs ad info from "info" with playable roles from "roles".
 */
package app.model

import app.nba.model.PlayableRole
import com.google.gson.annotations.SerializedName

data class Ad (
    @SerializedName(value = "info") val info: AdInfo? = AdInfo(),
    @SerializedName(value = "roles") val playableRole: PlayableRole = PlayableRole()
)
