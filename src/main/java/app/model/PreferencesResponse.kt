package app.model

/**
 * Both flags default to false when the response leaves them out.
 */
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
