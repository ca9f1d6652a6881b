package app.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The fields sit at the top level, not under a "data" key. GameLogResponse also uses this class
 * for each player_list entry, so every entry carries the BaseResponse fields too.
 */
class PlayerStats2 : BaseResponse() {
    @c_2("player_id") var playerId = 0
    @c_2("team_id") private var teamId = 0
    @c_2("game_id") var gameId = 0
    /**
     * Totals are Int and per-game values are Float, so the two should not be mixed without
     * converting.
     */
    @c_2("gp") private var gamesPlayed = 0
    @c_2("gs") private var gamesStarted = 0
    @c_2("min") var minutes = 0
    @c_2("mpg") private var minutesPerGame = 0f
    @c_2("pts") var points = 0
    @c_2("ppg") private var pointsPerGame = 0f
    @c_2("fgm") private var fieldGoalsMade = 0
    @c_2("fgmpg") private var fieldGoalsMadePerGame = 0f
    @c_2("fga") private var fieldGoalsAttempted = 0
    @c_2("fgapg") private var fieldGoalsAttemptedPerGame = 0f
    @c_2("fgp") var fieldGoalPct = 0f
    @c_2("tpm") private var threePointersMade = 0
    @c_2("tpmpg") private var threePointersMadePerGame = 0f
    @c_2("tpa") private var threePointersAttempted = 0
    @c_2("tpapg") private var threePointersAttemptedPerGame = 0f
    @c_2("tpp") var threePointPct = 0f
    @c_2("ftm") private var freeThrowsMade = 0
    @c_2("ftmpg") private var freeThrowsMadePerGame = 0f
    @c_2("fta") private var freeThrowsAttempted = 0
    @c_2("ftapg") private var freeThrowsAttemptedPerGame = 0f
    @c_2("ftp") var freeThrowPct = 0f
    @c_2("off") var offensiveRebounds = 0
    @c_2("opg") private var offensivePerGame = 0f
    @c_2("def") var defensiveRebounds = 0
    @c_2("dpg") private var defensiveReboundsPerGame = 0f
    @c_2("reb") var rebounds = 0
    @c_2("rpg") private var reboundsPerGame = 0f
    @c_2("ast") var assists = 0
    @c_2("apg") private var assistsPerGame = 0f
    @c_2("stl") var steals = 0
    @c_2("spg") private var stealsPerGame = 0f
    @c_2("blk") var blocks = 0
    @c_2("bpg") private var blocksPerGame = 0f
    @c_2("to") var turnovers = 0
    @c_2("tpg") private var turnoversPerGame = 0f
    @c_2("plus_minus") var plusMinus = 0
    @c_2("pf") var personalFouls = 0
    @c_2("fpg") private var personalFoulsPerGame = 0f
    @c_2("epg") var ejections = 0
    @c_2("season") private val season = ""
    @c_2("season_type") private val seasonType = ""

    /**
     * Joins made and attempted with " - ". For example, 3 made of 8 attempted gives "3 - 8", and
     * the zero defaults give "0 - 0".
     */
    val threePointSummary: String
        get() = threePointersMade.toString() + " - " + threePointersAttempted

    val fieldGoalSummary: String
        get() = fieldGoalsMade.toString() + " - " + fieldGoalsAttempted

    val freeThrowSummary: String
        get() = freeThrowsMade.toString() + " - " + freeThrowsAttempted
}
