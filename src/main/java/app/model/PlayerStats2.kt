/*
 * Holds one player's stat line, with fields for a single game (game_id and totals) and for a
 * season (games played and per-game averages). It extends BaseResponse, so it also carries the
 * envelope fields. Most averages are private and unread here. The public surface is the game
 * totals, the percentages, and three "made - attempted" strings built from private counts.
 */
package app.model

import com.google.gson.annotations.SerializedName

class PlayerStats2 : BaseResponse() {
    @SerializedName("player_id") var playerId = 0
    @SerializedName("team_id") private var teamId = 0
    @SerializedName("game_id") var gameId = 0
    @SerializedName("gp") private var gamesPlayed = 0
    @SerializedName("gs") private var gamesStarted = 0
    /**
     * Parsed as Int, so a fractional minutes value in the JSON fails to deserialize instead of
     * being rounded.
     */
    @SerializedName("min") var minutes = 0
    @SerializedName("mpg") private var minutesPerGame = 0f
    @SerializedName("pts") var points = 0
    @SerializedName("ppg") private var pointsPerGame = 0f
    @SerializedName("fgm") private var fieldGoalsMade = 0
    @SerializedName("fgmpg") private var fieldGoalsMadePerGame = 0f
    @SerializedName("fga") private var fieldGoalsAttempted = 0
    @SerializedName("fgapg") private var fieldGoalsAttemptedPerGame = 0f
    /**
     * Kept exactly as sent, since nothing here scales this or the other percentage floats.
     */
    @SerializedName("fgp") var fieldGoalPct = 0f
    @SerializedName("tpm") private var threePointersMade = 0
    @SerializedName("tpmpg") private var threePointersMadePerGame = 0f
    @SerializedName("tpa") private var threePointersAttempted = 0
    @SerializedName("tpapg") private var threePointersAttemptedPerGame = 0f
    @SerializedName("tpp") var threePointPct = 0f
    @SerializedName("ftm") private var freeThrowsMade = 0
    @SerializedName("ftmpg") private var freeThrowsMadePerGame = 0f
    @SerializedName("fta") private var freeThrowsAttempted = 0
    @SerializedName("ftapg") private var freeThrowsAttemptedPerGame = 0f
    @SerializedName("ftp") var freeThrowPct = 0f
    @SerializedName("off") var offensiveRebounds = 0
    @SerializedName("opg") private var offensivePerGame = 0f
    @SerializedName("def") var defensiveRebounds = 0
    @SerializedName("dpg") private var defensiveReboundsPerGame = 0f
    @SerializedName("reb") var rebounds = 0
    @SerializedName("rpg") private var reboundsPerGame = 0f
    @SerializedName("ast") var assists = 0
    @SerializedName("apg") private var assistsPerGame = 0f
    @SerializedName("stl") var steals = 0
    @SerializedName("spg") private var stealsPerGame = 0f
    @SerializedName("blk") var blocks = 0
    @SerializedName("bpg") private var blocksPerGame = 0f
    @SerializedName("to") var turnovers = 0
    @SerializedName("tpg") private var turnoversPerGame = 0f
    /**
     * Plain Int, so negative values parse as they are.
     */
    @SerializedName("plus_minus") var plusMinus = 0
    @SerializedName("pf") var personalFouls = 0
    @SerializedName("fpg") private var personalFoulsPerGame = 0f
    /**
     * A float, like the per-game averages, unlike the integer totals around it.
     */
    @SerializedName("epg") var ejections = 0f
    @SerializedName("season") private val season = ""
    @SerializedName("season_type") private val seasonType = ""

    /**
     * Rebuilt on each read as "made - attempted"; for example, 3 made of 8 attempted gives "3 -
     * 8".
     */
    val threePointSummary: String
        get() = threePointersMade.toString() + " - " + threePointersAttempted

    /**
     * Same format for field goals; when both keys are missing it reads "0 - 0".
     */
    val fieldGoalSummary: String
        get() = fieldGoalsMade.toString() + " - " + fieldGoalsAttempted

    /**
     * Same format for free throws; for example, 5 made of 6 gives "5 - 6".
     */
    val freeThrowSummary: String
        get() = freeThrowsMade.toString() + " - " + freeThrowsAttempted
}
