/*
 * Per-player statistics mapped from JSON, used directly and through BoxScorePlayer as box-score
 * rows. Counts and averages default to -1 or -1f, so a key absent from the response stays distinct
 * from a real zero; plus-minus and the inactive and on-court flags default to 0 instead. Display
 * helpers join made and attempted values as "made - attempted" strings. The computed percentages
 * divide made by attempted themselves rather than reading the server's percentage fields, and fall
 * back to zero when nothing was attempted.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName
import app.binding.toPercentString
import app.favorite.LocalizedText

open class PlayerStats {
    @JsonFieldName("season")
    val season: String = ""

    @JsonFieldName("season_type")
    val seasonType: String = ""

    @JsonFieldName("player_id")
    val playerId: Int = -1

    @JsonFieldName("starting_position")
    val startingPosition: String = ""

    @JsonFieldName("min_sec")
    val minSec: String = ""

    @JsonFieldName("team_id")
    val teamId: Int = -1

    @JsonFieldName("team_abr")
    val teamAbr: String = ""

    @JsonFieldName("gp")
    val gamesPlayed: Int = -1

    @JsonFieldName("gs")
    val gamesStarted: Int = -1

    @JsonFieldName("min")
    val minutes: Int = -1

    @JsonFieldName("sec")
    val seconds: Int = -1

    @JsonFieldName("mpg")
    val minutesPerGame: Float = -1f

    @JsonFieldName("pts")
    val points: Int = -1

    @JsonFieldName("ppg")
    val pointsPerGame: Float = -1f

    @JsonFieldName("fgm")
    val fieldGoalsMade: Int = -1

    @JsonFieldName("fgmpg")
    val fieldGoalsMadePerGame: Float = -1f

    @JsonFieldName("fga")
    val fieldGoalsAttempted: Int = -1

    @JsonFieldName("fgapg")
    val fieldGoalsAttemptedPerGame: Float = -1f

    @JsonFieldName("fgp")
    val fieldGoalPercentage: Float = -1f

    @JsonFieldName("tpm")
    val threePointersMade: Int = -1

    @JsonFieldName("tpmpg")
    val threePointersMadePerGame: Float = -1f

    @JsonFieldName("tpa")
    val threePointersAttempted: Int = -1

    @JsonFieldName("tpapg")
    val threePointersAttemptedPerGame: Float = -1f

    @JsonFieldName("tpp")
    val threePointPercentage: Float = -1f

    @JsonFieldName("ftm")
    val freeThrowsMade: Int = -1

    @JsonFieldName("ftmpg")
    val freeThrowsMadePerGame: Float = -1f

    @JsonFieldName("fta")
    val freeThrowsAttempted: Int = -1

    @JsonFieldName("ftapg")
    val freeThrowsAttemptedPerGame: Float = -1f

    @JsonFieldName("ftp")
    val freeThrowPercentage: Float = -1f

    @JsonFieldName("off")
    val offensiveRebounds: Int = -1

    @JsonFieldName("opg")
    val offensiveReboundsPerGame: Float = -1f

    @JsonFieldName("def")
    val defensiveRebounds: Int = -1

    @JsonFieldName("dpg")
    val defensiveReboundsPerGame: Float = -1f

    @JsonFieldName("reb")
    val rebounds: Int = -1

    @JsonFieldName("rpg")
    val reboundsPerGame: Float = -1f

    @JsonFieldName("ast")
    val assists: Int = -1

    @JsonFieldName("apg")
    val assistsPerGame: Float = -1f

    @JsonFieldName("pf")
    val personalFouls: Int = -1

    @JsonFieldName("fpg")
    val foulsPerGame: Float = -1f

    @JsonFieldName("stl")
    val steals: Int = -1

    @JsonFieldName("spg")
    val stealsPerGame: Float = -1f

    @JsonFieldName("to")
    val turnovers: Int = -1

    @JsonFieldName("tpg")
    val turnoversPerGame: Float = -1f

    @JsonFieldName("blk")
    val blocks: Int = -1

    @JsonFieldName("bpg")
    val blocksPerGame: Float = -1f

    @JsonFieldName("epg")
    val efficiencyPerGame: Float = -1f

    @JsonFieldName("eff")
    val efficiency: Int = -1

    /**
     * Defaults to 0 rather than -1, so an absent value reads as an even plus-minus and
     * getPlusMinusPerGame returns 0 for it.
     */
    @JsonFieldName("plus_minus")
    var plusMinus: Int = 0

    /**
     * A default of 0 here and on the next flag means an absent key reads as not inactive and not
     * on court.
     */
    @JsonFieldName("inactive_flg")
    var inactiveFlg: Int = 0

    @JsonFieldName("oncourt_flg")
    var onCourtFlg: Int = 0

    @JsonFieldName("eject")
    val ejections: Int = -1

    @JsonFieldName("dd2")
    val doubleDoubles: Int = -1

    @JsonFieldName("td3")
    val tripleDoubles: Int = -1

    @JsonFieldName("inactive_description")
    val inactiveDescription: String = ""

    @JsonFieldName("head_shot_url")
    val headShotUrl: String = ""

    @JsonFieldName("initial_name")
    val initialName: String = ""

    @JsonFieldName("initial_name_jp")
    val initialNameJp: String = ""

    /**
     * Open so that BoxScorePlayer can return its "jersey_number_str" value instead; reading
     * jerseyNumber through a BoxScorePlayer returns that string, not this field.
     */
    @JsonFieldName("jersey_number")
    open val jerseyNumber: String = ""

    @JsonFieldName("blka")
    val blockedAttempts: Int = -1

    /**
     * The -1 sentinel for games played is checked first and returns -1; a zero in either operand
     * returns 0 and so avoids dividing by zero; otherwise the result is a Float ratio, e.g.
     * plus-minus 15 over 6 games gives 2.5.
     */
    fun getPlusMinusPerGame(): Float = when {
        gamesPlayed < 0 -> -1F
        plusMinus == 0 || gamesPlayed == 0 -> 0F
        else -> plusMinus.toFloat() / gamesPlayed
    }

    /**
     * Uses Kotlin's default Float text with no rounding, so 1.5 and 4.0 render as "1.5 - 4.0", and
     * missing values render as "-1.0 - -1.0".
     */
    fun getThreePointsPerGameDisplay(): String = "$threePointersMadePerGame - $threePointersAttemptedPerGame"

    /**
     * Int counterpart of the per-game string, e.g. "6 - 15"; missing counts render as -1.
     */
    fun getThreePointersDisplay(): String = "$threePointersMade - $threePointersAttempted"

    /**
     * Divides in Float so integer division cannot truncate: 3 made of 8 attempted gives 0.375
     * before toPercentString formats it.
     */
    fun getComputedThreePointPercentage(): String = if (threePointersAttempted > 0) {
        (threePointersMade.toFloat() / threePointersAttempted).toPercentString()
    } else {
        // Reached when attempts are zero or the -1 sentinel.
        0F.toPercentString()
    }

    /**
     * Ignores this instance's own fields and sums efficiency over the given rows; a row lacking
     * "eff" adds its -1 default, so 12, 8 and a missing value sum to 19, and an empty list returns
     * 0.
     */
    fun getTotalEfficiency(boxScoreList: List<BoxScorePlayer>): Int {
        var sum = 0
        for (box in boxScoreList) {
            sum += box.efficiency
        }
        return sum
    }

    /**
     * Unlike the profile version, passes initialNameJp straight to LocalizedText with no fallback
     * to the plain initial name.
     */
    fun getLocalizedInitialName(): String = LocalizedText(initialNameJp, initialName).localized

    fun getFieldGoalsPerGameDisplay(): String = "$fieldGoalsMadePerGame - $fieldGoalsAttemptedPerGame"

    fun getFieldGoalsDisplay(): String = "$fieldGoalsMade - $fieldGoalsAttempted"

    /**
     * Same positive-attempts guard and Float division as the three-point percentage, e.g. 5 of 10
     * gives 0.5.
     */
    fun getComputedFieldGoalPercentage(): String = if (fieldGoalsAttempted > 0) {
        (fieldGoalsMade.toFloat() / fieldGoalsAttempted).toPercentString()
    } else {
        0F.toPercentString()
    }

    fun getFreeThrowsPerGameDisplay(): String = "$freeThrowsMadePerGame - $freeThrowsAttemptedPerGame"

    fun getFreeThrowsDisplay(): String = "$freeThrowsMade - $freeThrowsAttempted"

    /**
     * Same guard and division again, for free throws.
     */
    fun getComputedFreeThrowPercentage(): String = if (freeThrowsAttempted > 0) {
        (freeThrowsMade.toFloat() / freeThrowsAttempted).toPercentString()
    } else {
        0F.toPercentString()
    }
}
