package app.model

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

open class BaseResponse : Serializable {
    /**
     * status starts at 200 and error.code at 0, so an instance that was never filled reads as a
     * success.
     */
    @c_2("status") val status = 200
    @c_2("minimum_supported_app_version") val minimumSupportedAppVersion = ""
    @c_2("maintenance_text") val maintenanceText = ""
    @c_2("error") val error = ApiError()
    @c_2("page_tag") val pageTag = ""
    @c_2("title") val title = ""
    @c_2("message") val message = ""
    @c_2("maintenance_flg") var maintenanceFlg = 0
    @c_2("current_season") val currentSeason = CurrentSeason()
    /**
     * The key string must match the response exactly, including its spelling; the property name
     * does not set it.
     */
    @c_2("proccess_timems") private var processTimeMs = 0

    class CurrentSeason : Serializable {
        @c_2("season_id") var seasonId = 0
        @c_2("season") val season = ""
        @c_2("season_type") val seasonType = ""
    }

    class ErrorMetadata : Serializable {
        @c_2("nickname_changeable_date") var nicknameChangeableDate = ""
    }

    class ApiError : Serializable {
        @c_2("code") var code = 0
        @c_2("message") private var message = ""
        @c_2("metadata") var metadata = ErrorMetadata()
    }
}
