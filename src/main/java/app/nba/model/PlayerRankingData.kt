/*
 * One player's row in a stat ranking; only statCategory and statsValue can be reassigned after
 * construction.
 */
package app.nba.model

data class PlayerRankingData(
    val id: Int,
    val name: String,
    val iconUrl: String,
    val rank: Int,
    val favoriteFlg: Boolean,
    val teamAbr: String,
    val jerseyNumber: String,
    val position: String,
    var statCategory: String,
    var statsValue: String
)
