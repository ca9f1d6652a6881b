package app.settings

import com.google.gson.annotations.SerializedName

/**
 * Body of POST api/v1/user/push_settings (ApiService.updatePushSettings), serialized by the Gson
 * converter. Its keys are those of the push settings the same endpoint answers
 * (PreferencesResponse.PreferencesData).
 */
data class PushSettingsRequest(
    @SerializedName("marketing_flg") val marketingFlg: Boolean,
    @SerializedName("favorite_teams_flg") val favoriteTeamsFlg: Boolean
)
