package app.model

/**
 * Counting stats are Floats and every setter is private. Percentages are their own fields, not
 * derived from made and attempted.
 */
class PlayerBoxscore {
    @S1.c_2(value = "epg") var epg: Float = 0f
        private set
    @S1.c_2(value = "plus_minus") var plusMinus: Float = 0f
        private set
    @S1.c_2(value = "game_id") var gameId: Int = 0
        private set
    @S1.c_2(value = "player_id") private var playerId: Int = 0
    @S1.c_2(value = "min") var minutes: Float = 0f
        private set
    @S1.c_2(value = "pts") var points: Float = 0f
        private set
    @S1.c_2(value = "fgm") private var fieldGoalsMade: Float = 0f
    @S1.c_2(value = "fga") private var fieldGoalsAttempted: Float = 0f
    @S1.c_2(value = "fgp") var fieldGoalPercent: Float = 0f
        private set
    @S1.c_2(value = "tpm") private var threePointersMade: Float = 0f
    @S1.c_2(value = "tpa") private var threePointersAttempted: Float = 0f
    @S1.c_2(value = "tpp") var threePointPercent: Float = 0f
        private set
    @S1.c_2(value = "ftp") var freeThrowPercent: Float = 0f
        private set
    @S1.c_2(value = "ftm") private var freeThrowsMade: Float = 0f
    @S1.c_2(value = "fta") private var freeThrowsAttempted: Float = 0f
    @S1.c_2(value = "off") var offensiveRebounds: Float = 0f
        private set
    @S1.c_2(value = "def") var defensiveRebounds: Float = 0f
        private set
    @S1.c_2(value = "reb") var rebounds: Float = 0f
        private set
    @S1.c_2(value = "ast") var assists: Float = 0f
        private set
    @S1.c_2(value = "pf") var personalFouls: Float = 0f
        private set
    @S1.c_2(value = "stl") var steals: Float = 0f
        private set
    @S1.c_2(value = "to") var turnovers: Float = 0f
        private set
    @S1.c_2(value = "blk") var blocks: Float = 0f
        private set
    @S1.c_2(value = "game_date") var gameDate: String = ""
        private set
    @S1.c_2(value = "team_abr") var teamAbbreviation: String = ""
        private set
    @S1.c_2(value = "team_logo_url") var teamLogoUrl: String = ""
        private set
    @S1.c_2(value = "game_score") var gameScore: String = ""
        private set
    @S1.c_2(value = "starting_position") private var startingPosition: String = ""

    /**
     * toInt() truncates toward zero: made 7.0 and attempted 15.9 give "7 - 15". Free throws and
     * three-pointers use the same "made - attempted" form.
     */
    fun getFieldGoals() = "${fieldGoalsMade.toInt()} - ${fieldGoalsAttempted.toInt()}"
    fun getFreeThrows() = "${freeThrowsMade.toInt()} - ${freeThrowsAttempted.toInt()}"
    fun getThreePointers() = "${threePointersMade.toInt()} - ${threePointersAttempted.toInt()}"
}
