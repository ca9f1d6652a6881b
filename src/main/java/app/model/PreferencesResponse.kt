/*
 * Carries the user's two preference switches, marketing and favorite teams, mapped from JSON flags
 * onto booleans that start as false.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class PreferencesResponse : BaseResponse() {
  @JsonFieldName("data")
  val data = PreferencesData()

  class PreferencesData {
    @JsonFieldName("marketing_flg")
    var isMarketingEnabled = false

    @JsonFieldName("favorite_teams_flg")
    var isFavoriteTeams = false
  }
}
