/*
 * Holds one row of a player ranking parsed from JSON: rank, ids, the stat value as text, its
 * category and the nested player profile.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class PlayerRankingEntry {
  @JsonFieldName("rank")
  var rank = 0

  @JsonFieldName("player_id")
  var playerId = 0

  @JsonFieldName("team_id")
  var teamId = 0

  @JsonFieldName("value")
  var value = ""

  @JsonFieldName("stat_category")
  var statCategory = ""

  @JsonFieldName("player")
  var player: PlayerProfileResponse.PlayerProfile = PlayerProfileResponse.PlayerProfile()
}
