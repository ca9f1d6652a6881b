/*
 * Holds one team's season statistics as Gson fills them, and serves as the list item type in
 * TeamStatsListResponse. Each counting field starts at -1 (Int) or -1f (Float) and keeps that
 * value when its key is absent. The made and attempted pairs stay private and reach callers only
 * as "made - attempted" strings from the range methods. Equality compares the toJson results of
 * both objects, while hashCode mixes the fields directly.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName
import app.binding.toJson
import java.util.Objects

class TeamStatsResponse : BaseResponse() {

    @JsonFieldName("data")
    val data = TeamSeasonStats()

    class TeamSeasonStats {

        @JsonFieldName("team_id")
        var teamId: Int = 0; private set

        // label and caption carry no JSON name annotation, yet hashCode includes them along with
        // every other field.
        private var label: String = ""

        private var caption: String = ""

        @JsonFieldName("season")
        val season: String = ""

        // -1 stays when the key is absent, as for every counting field below; per-game and
        // percentage fields use -1f.
        @JsonFieldName("gp")
        val gamesPlayed: Int = -1

        @JsonFieldName("pts")
        val points: Int = -1

        @JsonFieldName("ppg")
        val pointsPerGame: Float = -1f

        @JsonFieldName("fgm")
        private val fieldGoalsMade: Int = -1

        @JsonFieldName("fgmpg")
        private val fieldGoalsMadePerGame: Float = -1f

        @JsonFieldName("fga")
        private val fieldGoalsAttempted: Int = -1

        @JsonFieldName("fgapg")
        private val fieldGoalsAttemptedPerGame: Float = -1f

        @JsonFieldName("fgp")
        val fieldGoalPercentage: Float = -1f

        @JsonFieldName("tpm")
        private val threePointsMade: Int = -1

        @JsonFieldName("tpmpg")
        private val threePointsMadePerGame: Float = -1f

        @JsonFieldName("tpa")
        private val threePointsAttempted: Int = -1

        @JsonFieldName("tpapg")
        private val threePointsAttemptedPerGame: Float = -1f

        @JsonFieldName("tpp")
        val threePointPercentage: Float = -1f

        @JsonFieldName("ftm")
        private val freeThrowsMade: Int = -1

        @JsonFieldName("ftmpg")
        private val freeThrowsMadePerGame: Float = -1f

        @JsonFieldName("fta")
        private val freeThrowsAttempted: Int = -1

        @JsonFieldName("ftapg")
        private val freeThrowsAttemptedPerGame: Float = -1f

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
        val totalRebounds: Int = -1

        @JsonFieldName("rpg")
        val reboundsPerGame: Float = -1f

        @JsonFieldName("ast")
        val assists: Int = -1

        @JsonFieldName("apg")
        val assistsPerGame: Float = -1f

        @JsonFieldName("stl")
        val steals: Int = -1

        @JsonFieldName("spg")
        val stealsPerGame: Float = -1f

        @JsonFieldName("blk")
        val blocks: Int = -1

        @JsonFieldName("bpg")
        val blocksPerGame: Float = -1f

        @JsonFieldName("to")
        val turnovers: Int = -1

        @JsonFieldName("tpg")
        val turnoversPerGame: Float = -1f

        @JsonFieldName("pf")
        val personalFouls: Int = -1

        @JsonFieldName("fpg")
        val personalFoulsPerGame: Float = -1f

        @JsonFieldName("blka")
        private val blocksAgainst: Int = -1

        @JsonFieldName("pto")
        val pointsOffTurnovers: Int = -1

        @JsonFieldName("term")
        val term: Int = -1

        // Joins made and attempted three-point averages with " - "; e.g. 2.5f and 7.0f give "2.5 -
        // 7.0", and with both keys absent the text is "-1.0 - -1.0".
        fun getThreePointsPerGameRange(): String {
            return "$threePointsMadePerGame - $threePointsAttemptedPerGame"
        }

        // Integer totals are joined the same way; e.g. 12 and 30 give "12 - 30", and absent keys
        // give "-1 - -1".
        fun getThreePointsRange(): String {
            return "$threePointsMade - $threePointsAttempted"
        }


        // Field goals follow the same pattern, made first and attempted second.
        fun getFieldGoalsPerGameRange(): String {
            return "$fieldGoalsMadePerGame - $fieldGoalsAttemptedPerGame"
        }

        fun getFieldGoalsRange(): String {
            return "$fieldGoalsMade - $fieldGoalsAttempted"
        }

        // Free throws keep the same made-then-attempted order in both forms.
        fun getFreeThrowsPerGameRange(): String {
            return "$freeThrowsMadePerGame - $freeThrowsAttemptedPerGame"
        }

        fun getFreeThrowsRange(): String {
            return "$freeThrowsMade - $freeThrowsAttempted"
        }

        // Equality goes by the toJson results of both objects, not by comparing fields one by one.
        override fun equals(other: Any?): Boolean {
            // The same reference returns at once, without calling toJson.
            if (this === other) {
                return true
            }
            // The is check also accepts subclass instances.
            if (other is TeamSeasonStats) {
                return this.toJson() == other.toJson()
            }
            // null and any other type are never equal.
            return false
        }

        // Mixes all backing fields in a fixed order through Objects.hash, which boxes each Int and
        // Float into an array before hashing.
        override fun hashCode(): Int {
            return Objects.hash(
                label, caption,

                season, teamId, gamesPlayed, points, pointsPerGame,

                fieldGoalsMade, fieldGoalsMadePerGame,
                fieldGoalsAttempted, fieldGoalsAttemptedPerGame,
                fieldGoalPercentage,

                threePointsMade, threePointsMadePerGame,
                threePointsAttempted, threePointsAttemptedPerGame,
                threePointPercentage,

                freeThrowsMade, freeThrowsMadePerGame,
                freeThrowsAttempted, freeThrowsAttemptedPerGame,
                freeThrowPercentage,

                offensiveRebounds, offensiveReboundsPerGame,
                defensiveRebounds, defensiveReboundsPerGame,
                totalRebounds, reboundsPerGame,

                assists, assistsPerGame,
                steals, stealsPerGame,
                blocks, blocksPerGame,
                turnovers, turnoversPerGame,
                personalFouls, personalFoulsPerGame,

                blocksAgainst, pointsOffTurnovers, term
            )
        }
    }
}
