/*
 * Gson-bound flags that say which viewing tiers may play an item. Since every field has a default,
 * a key missing from the JSON leaves its flag false.
 */
package app.nba.model

import com.google.gson.annotations.SerializedName

data class PlayableRole(
    @SerializedName("free") private val free: Boolean = false,
    @SerializedName("basic") private val basic: Boolean = false,
    @SerializedName("team") private val team: Boolean = false,
    @SerializedName("league") private val league: Boolean = false
) {

    fun isFree(): Boolean {
        return free
    }

    fun isBasic(): Boolean {
        return basic
    }

    fun isTeam(): Boolean {
        return team
    }

    fun isLeague(): Boolean {
        return league
    }
}
