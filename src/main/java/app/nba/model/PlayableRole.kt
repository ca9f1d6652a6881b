package app.nba.model

import com.google.gson.annotations.SerializedName as c_2

data class PlayableRole(
    @c_2("free") private val free: Boolean = false,
    @c_2("basic") private val basic: Boolean = false,
    @c_2("team") private val team: Boolean = false,
    @c_2("league") private val league: Boolean = false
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
