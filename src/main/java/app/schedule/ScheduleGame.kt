/*
 * Gson model for one schedule entry, either a game or an event, with broadcast times, status
 * codes, arena and commentators, mirrored home and away team details, and event names. A field
 * keeps its initial value when its key is absent, and the var fields can be changed after parsing.
 * The getters at the end derive access, kind and live state from these raw values.
 */
package app.schedule

import com.google.gson.annotations.SerializedName as JsonFieldName
import app.nba.model.BroadcastState
import app.nba.model.PlayableRole
import app.nba.model.PurchaseStatus

class ScheduleGame {
    /**
     * Times and timestamps in this class stay as the raw strings from the JSON; nothing here
     * parses them.
     */
    @JsonFieldName("broadcast_at")
    val broadcastAt = ""

    @JsonFieldName("type")
    val type = "" // game or event

    /**
     * Compared with PurchaseStatus.AllPass.statusValue by isAllPass.
     */
    @JsonFieldName("access_level")
    var accessLevel = 0

    @JsonFieldName("playable_roles")
    val playableRoles: PlayableRole = PlayableRole()

    @JsonFieldName("game_id")
    var gameId: Int = 0

    @JsonFieldName("season_type")
    val seasonType = ""

    /**
     * Defaults to 1 rather than 0 when the key is missing, as do the three status codes below.
     */
    @JsonFieldName("season_id")
    val seasonId: Int = 1

    @JsonFieldName("japanese_flg")
    var japaneseFlg: Int = 0

    @JsonFieldName("colorcaster")
    val colorcaster: MutableList<String> = mutableListOf()

    @JsonFieldName("commentator")
    val commentator: MutableList<String> = mutableListOf()

    @JsonFieldName("period_status")
    val periodStatus = ""

    @JsonFieldName("game_status")
    val gameStatus: Int = 1

    /**
     * Read by isLive only when type is game, where it is compared with BroadcastState.Live.apiKey.
     */
    @JsonFieldName("live_status")
    val liveStatus: Int = 1

    @JsonFieldName("delivery_status")
    val deliveryStatus: Int = 1

    @JsonFieldName("thumbnail")
    val thumbnail = ""

    @JsonFieldName("start_datetime")
    val startDatetime = ""

    @JsonFieldName("arena_name")
    val arenaName = ""

    @JsonFieldName("playoff_status")
    val playoffStatus = ""

    /**
     * Each home field from here on has an away counterpart with the same suffix, starting at
     * awayTeamId.
     */
    @JsonFieldName("home_team_id")
    var homeTeamId: Int = 0

    @JsonFieldName("home_team_name")
    val homeTeamName = ""

    @JsonFieldName("home_team_name_jp")
    val homeTeamNameJp = ""

    @JsonFieldName("home_team_short_name")
    val homeTeamShortName = ""

    @JsonFieldName("home_team_short_name_jp")
    val homeTeamShortNameJp = ""

    @JsonFieldName("home_team_city")
    val homeTeamCity = ""

    @JsonFieldName("home_team_city_jp")
    val homeTeamCityJp = ""

    @JsonFieldName("home_team_key")
    val homeTeamKey = ""

    @JsonFieldName("home_team_abr")
    val homeTeamAbr = ""

    @JsonFieldName("home_team_wining")
    val homeTeamWining = ""

    @JsonFieldName("home_team_pts")
    var homeTeamPts: Int = 0

    @JsonFieldName("home_team_logo_url")
    val homeTeamLogoUrl = ""

    @JsonFieldName("home_team_favorite_flg")
    var homeTeamFavoriteFlg: Int = 0

    @JsonFieldName("home_thread_id")
    var homeThreadId: Int = 0

    @JsonFieldName("away_team_id")
    var awayTeamId: Int = 0

    @JsonFieldName("away_team_name")
    val awayTeamName = ""

    @JsonFieldName("away_team_name_jp")
    val awayTeamNameJp = ""

    @JsonFieldName("away_team_short_name")
    val awayTeamShortName = ""

    @JsonFieldName("away_team_short_name_jp")
    val awayTeamShortNameJp = ""

    @JsonFieldName("away_team_city")
    val awayTeamCity = ""

    @JsonFieldName("away_team_city_jp")
    val awayTeamCityJp = ""

    @JsonFieldName("away_team_key")
    val awayTeamKey = ""

    @JsonFieldName("away_team_abr")
    val awayTeamAbr = ""

    @JsonFieldName("away_team_wining")
    val awayTeamWining = ""

    @JsonFieldName("away_team_pts")
    var awayTeamPts: Int = 0

    @JsonFieldName("away_team_logo_url")
    val awayTeamLogoUrl = ""

    @JsonFieldName("away_team_favorite_flg")
    var awayTeamFavoriteFlg: Int = 0

    @JsonFieldName("away_thread_id")
    var awayThreadId: Int = 0

    @JsonFieldName("now_period")
    var nowPeriod: Int = 0

    @JsonFieldName("game_clock")
    val gameClock = ""

    @JsonFieldName("event_id")
    var eventId: Int = 0

    @JsonFieldName("event_name_jp")
    val eventNameJp = ""

    @JsonFieldName("event_name_en")
    val eventNameEn = ""

    @JsonFieldName("thumbnail_url")
    val thumbnailUrl = ""

    /**
     * Read by isLive for any item that is not a game, events included.
     */
    @JsonFieldName("live_mode")
    var liveMode: Int = 0 // 1: live

    @JsonFieldName("delivery_start_timestamp")
    val deliveryStartTimestamp = ""

    @JsonFieldName("delivery_end_timestamp")
    val deliveryEndTimestamp = ""

    @JsonFieldName("description")
    val description = ""

    val isAllPass: Boolean
        get() = accessLevel == PurchaseStatus.AllPass.statusValue

    val isGame: Boolean
        get() = type == GameType.Game.apiKey

    val isEvent: Boolean
        get() = type == GameType.Event.apiKey

    /**
     * Games use liveStatus and every other item uses liveMode: type "event" with liveMode 1 is
     * live whatever liveStatus holds, while type "game" with liveMode 1 is live only if liveStatus
     * equals BroadcastState.Live.apiKey.
     */
    val isLive: Boolean
        get() = if (isGame) liveStatus == BroadcastState.Live.apiKey else liveMode == 1

}
