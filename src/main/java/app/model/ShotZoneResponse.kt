/*
 * Parses one player's shot statistics for a season and season type, split into fourteen zones that
 * each have made, attempted and percentage values. Every zone value starts at -1, so a zone the
 * reply leaves out stays distinguishable from a real zero. toPercent turns one zone's attempts
 * into its share of all attempts, using the sum that totalAttempts caches on first use.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class ShotZoneResponse : BaseResponse() {
  @JsonFieldName("data")
  val stats: ShotZoneStats = ShotZoneStats()

  class ShotZoneStats {
    // True while playerId still holds its default 0; playerId is a var, so callers can also set it
    // after parsing.
    fun isPlayerUnset(): Boolean = playerId == 0

    @JsonFieldName("player_id")
    var playerId: Int = 0

    @JsonFieldName("season")
    val season: String = ""

    @JsonFieldName("season_type")
    val seasonType: String = ""

    // -1 is the not-reported marker for every made, attempted and pct field below, and toPercent
    // passes a negative count through as -1f.
    @JsonFieldName("c0_8_made")
    val c08Made: Int = -1

    @JsonFieldName("c0_8_attempted")
    val c08Attempted: Int = -1

    @JsonFieldName("c0_8_pct")
    val c08Pct: Float = -1f

    @JsonFieldName("l8_16_made")
    val l8To16Made: Int = -1

    @JsonFieldName("l8_16_attempted")
    val l8To16Attempted: Int = -1

    @JsonFieldName("l8_16_pct")
    val l8To16Pct: Float = -1f

    @JsonFieldName("l16_24_made")
    val l16To24Made: Int = -1

    @JsonFieldName("l16_24_attempted")
    val l16To24Attempted: Int = -1

    @JsonFieldName("l16_24_pct")
    val l16To24Pct: Float = -1f

    @JsonFieldName("l24_plus_made")
    val l24PlusMade: Int = -1

    @JsonFieldName("l24_plus_attempted")
    val l24PlusAttempted: Int = -1

    @JsonFieldName("l24_plus_pct")
    val l24PlusPct: Float = -1f

    @JsonFieldName("lc16_24_made")
    val lc16To24Made: Int = -1

    @JsonFieldName("lc16_24_attempted")
    val lc16To24Attempted: Int = -1

    @JsonFieldName("lc16_24_pct")
    val lc16To24Pct: Float = -1f

    @JsonFieldName("lc24_plus_made")
    val lc24PlusMade: Int = -1

    @JsonFieldName("lc24_plus_attempted")
    val lc24PlusAttempted: Int = -1

    @JsonFieldName("lc24_plus_pct")
    val lc24PlusPct: Float = -1f

    @JsonFieldName("c8_16_made")
    val c8To16Made: Int = -1

    @JsonFieldName("c8_16_attempted")
    val c8To16Attempted: Int = -1

    @JsonFieldName("c8_16_pct")
    val c8To16Pct: Float = -1f

    @JsonFieldName("c16_24_made")
    val c16To24Made: Int = -1

    @JsonFieldName("c16_24_attempted")
    val c16To24Attempted: Int = -1

    @JsonFieldName("c16_24_pct")
    val c16To24Pct: Float = -1f

    @JsonFieldName("c24_plus_made")
    val c24PlusMade: Int = -1

    @JsonFieldName("c24_plus_attempted")
    val c24PlusAttempted: Int = -1

    @JsonFieldName("c24_plus_pct")
    val c24PlusPct: Float = -1f

    @JsonFieldName("rc16_24_made")
    val rc16To24Made: Int = -1

    @JsonFieldName("rc16_24_attempted")
    val rc16To24Attempted: Int = -1

    @JsonFieldName("rc16_24_pct")
    val rc16To24Pct: Float = -1f

    @JsonFieldName("rc24_plus_made")
    val rc24PlusMade: Int = -1

    @JsonFieldName("rc24_plus_attempted")
    val rc24PlusAttempted: Int = -1

    @JsonFieldName("rc24_plus_pct")
    val rc24PlusPct: Float = -1f

    @JsonFieldName("r8_16_made")
    val r8To16Made: Int = -1

    @JsonFieldName("r8_16_attempted")
    val r8To16Attempted: Int = -1

    @JsonFieldName("r8_16_pct")
    val r8To16Pct: Float = -1f

    @JsonFieldName("r16_24_made")
    val r16To24Made: Int = -1

    @JsonFieldName("r16_24_attempted")
    val r16To24Attempted: Int = -1

    @JsonFieldName("r16_24_pct")
    val r16To24Pct: Float = -1f

    @JsonFieldName("r24_plus_made")
    val r24PlusMade: Int = -1

    @JsonFieldName("r24_plus_attempted")
    val r24PlusAttempted: Int = -1

    @JsonFieldName("r24_plus_pct")
    val r24PlusPct: Float = -1f

    /**
     * Calculates the sum of all attempts (shots attempted) from the zones.
     */
    private val totalAttempts by lazy {
      // Sums the attempts of all fourteen zones once, on first access, and keeps the result. A
      // zone left at -1 is not counted in the sum.
      val attempts =
        listOf(c08Attempted, l8To16Attempted, l16To24Attempted, l24PlusAttempted,
          lc16To24Attempted, lc24PlusAttempted, c8To16Attempted,
          c16To24Attempted, c24PlusAttempted, rc16To24Attempted,
          rc24PlusAttempted, r8To16Attempted, r16To24Attempted, r24PlusAttempted)
          .filter { it > 0 }.sum()

      attempts
    }

    // Maps an attempts count to its percentage of totalAttempts; for example, a zone with 6
    // attempts out of 24 across all zones gives 6 / 24 * 100 = 25f.
    fun toPercent(attempted: Int) = when {
      // A negative count, such as the -1 of an unreported zone, stays -1f so callers can still
      // tell it apart from zero.
      attempted < 0 -> -1f
      // Zero returns 0f before the else branch, so the lazy sum is not computed for this case.
      attempted == 0 -> 0f
      else -> attempted.toFloat() / totalAttempts * 100f
    }
  }
}
