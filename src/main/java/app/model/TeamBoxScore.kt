/*
 * Box score for one team: its id, per-player rows and a PlayerStats total. Every parameter has a
 * default, so Kotlin also generates a no-argument constructor.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class TeamBoxScore(@JsonFieldName("team_id")
    val teamId: Int = 0, @JsonFieldName("box_score_list")
    val boxScoreList: List<BoxScorePlayer> = mutableListOf(), @JsonFieldName("total")
    val total: PlayerStats = PlayerStats())
