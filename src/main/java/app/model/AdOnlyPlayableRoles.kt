/*
 * Gson model that reads only the "roles" key of an ad payload.
 */
package app.model

import app.nba.model.PlayableRole
import com.google.gson.annotations.SerializedName

data class AdOnlyPlayableRoles(@SerializedName(value="roles") val playableRole: PlayableRole = PlayableRole())
