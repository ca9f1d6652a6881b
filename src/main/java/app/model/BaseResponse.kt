/*
 * Common envelope that every API response model here extends. Gson fills these fields from the
 * top-level JSON keys, and each initializer is the value kept when a key is absent. Subclasses add
 * their own "data" payload beside the shared status, maintenance, error and season fields, and the
 * nested classes model the error object and the current season.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseResponse : Serializable {
    /**
     * Stays 200 when the response carries no "status" key.
     */
    @SerializedName("status") val status = 200
    @SerializedName("minimum_supported_app_version") val minimumSupportedAppVersion = ""
    @SerializedName("maintenance_text") val maintenanceText = ""
    /**
     * Starts as an empty ApiError, so error.code reads 0 without a null check when "error" is
     * omitted.
     */
    @SerializedName("error") val error = ApiError()
    @SerializedName("page_tag") val pageTag = ""
    @SerializedName("title") val title = ""
    @SerializedName("message") val message = ""
    /**
     * Unlike its neighbours this is a var, so code can overwrite the parsed maintenance flag after
     * deserialization.
     */
    @SerializedName("maintenance_flg") var maintenanceFlg = 0
    @SerializedName("current_season") val currentSeason = CurrentSeason()
    @SerializedName("proccess_timems") private var processTimeMs = 0

    class CurrentSeason : Serializable {
        @SerializedName("season_id") var seasonId = 0
        @SerializedName("season") val season = ""
        @SerializedName("season_type") val seasonType = ""
    }

    class ErrorMetadata : Serializable {
        @SerializedName("nickname_changeable_date") var nicknameChangeableDate = ""
    }

    class ApiError : Serializable {
        @SerializedName("code") var code = 0
        @SerializedName("message") private var message = ""
        @SerializedName("metadata") var metadata = ErrorMetadata()
    }
}
