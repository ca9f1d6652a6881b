/*
 * Holds one row of a team ranking: the same JSON-mapped fields as a player ranking row, plus
 * sortOrder, name, position and team abbreviation fields that carry no JSON name annotation.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class TeamRankingEntry {
  var sortOrder: Int = 0

  @JsonFieldName("rank")
  var rank = 0

  @JsonFieldName("player_id")
  var playerId = 0

  @JsonFieldName("team_id")
  var teamId = 0

  var firstName = ""

  var lastName = ""

  var position = ""
  var teamAbbreviation = ""

  @JsonFieldName("value")
  var value = ""

  @JsonFieldName("stat_category")
  var statCategory = ""

  @JsonFieldName("player")
  var player: PlayerProfileResponse.PlayerProfile = PlayerProfileResponse.PlayerProfile()
}
