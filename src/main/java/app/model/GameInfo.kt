/*
 * Models one game as Gson reads it from JSON. It carries scores, team details in several name
 * forms, status codes, staff lists and playable roles. Keys missing from the JSON keep the initial
 * values shown here, so most ints read 0, the status codes and season id read 1, and strings read
 * empty. Of the var fields, only favoriteFlg can be reassigned from outside this class.
 */
package app.model

import app.nba.model.PlayableRole
import app.nba.model.PurchaseStatus
import com.google.gson.annotations.SerializedName as JsonFieldName

class GameInfo {

    /**
     * Gson writes backing fields directly, so this private setter, like every other private setter
     * below, blocks only Kotlin callers and does not block parsing.
     */
    @JsonFieldName("home_team_favorite_flg")
    var homeTeamFavoriteFlg: Int = 0
        private set

    @JsonFieldName("away_team_id")
    var awayTeamId: Int = 0
        private set

    @JsonFieldName("away_team_pts")
    var awayTeamPts: Int = 0
        private set

    @JsonFieldName("away_team_favorite_flg")
    var awayTeamFavoriteFlg: Int = 0
        private set

    @JsonFieldName("now_period")
    var nowPeriod: Int = 0
        private set

    @JsonFieldName("active_flg")
    var activeFlg: Int = 0
        private set

    @JsonFieldName("favorite_flg")
    var favoriteFlg: Int = 0

    @JsonFieldName("game_id")
    var gameId: Int = 0
        private set

    @JsonFieldName("japanese_flg")
    var japaneseFlg: Int = 0
        private set

    @JsonFieldName("home_team_id")
    var homeTeamId: Int = 0
        private set

    @JsonFieldName("home_team_pts")
    var homeTeamPts: Int = 0
        private set

    @JsonFieldName("season_type")
    val seasonType: String = ""

    /**
     * Starts at 1 rather than 0, so a game without a season_id reads as season 1.
     */
    @JsonFieldName("season_id")
    val seasonId: Int = 1

    /**
     * Stays an empty list when the key is absent. When the key is present, Gson sets the field to
     * a new list, and commentator behaves the same way.
     */
    @JsonFieldName("colorcaster")
    val colorcaster: MutableList<String> = mutableListOf()

    @JsonFieldName("commentator")
    val commentator: MutableList<String> = mutableListOf()

    @JsonFieldName("period_status")
    val periodStatus: String = ""

    /**
     * Like liveStatus and deliveryStatus, this defaults to 1 rather than 0 when the key is
     * missing.
     */
    @JsonFieldName("game_status")
    val gameStatus: Int = 1

    @JsonFieldName("live_status")
    val liveStatus: Int = 1

    @JsonFieldName("delivery_status")
    val deliveryStatus: Int = 1

    @JsonFieldName("thumbnail")
    val thumbnail: String = ""

    @JsonFieldName("start_datetime")
    val startDatetime: String = ""

    @JsonFieldName("arena_name")
    val arenaName: String = ""

    /**
     * An absent access_level falls back to PurchaseStatus.Unknown's statusValue rather than 0.
     */
    @JsonFieldName("access_level")
    val accessLevel: Int = PurchaseStatus.Unknown.statusValue

    @JsonFieldName("playoff_status")
    val playoffStatus: String = ""

    @JsonFieldName("home_team_name")
    val homeTeamName: String = ""

    @JsonFieldName("home_team_name_jp")
    val homeTeamNameJp: String = ""

    @JsonFieldName("home_team_short_name")
    val homeTeamShortName: String = ""

    @JsonFieldName("home_team_short_name_jp")
    val homeTeamShortNameJp: String = ""

    @JsonFieldName("home_team_city")
    val homeTeamCity: String = ""

    @JsonFieldName("home_team_city_jp")
    val homeTeamCityJp: String = ""

    @JsonFieldName("home_team_key")
    val homeTeamKey: String = ""

    @JsonFieldName("home_team_abr")
    val homeTeamAbr: String = ""

    @JsonFieldName("home_team_wining")
    val homeTeamWining: String = ""

    @JsonFieldName("home_team_logo_url")
    val homeTeamLogoUrl: String = ""

    @JsonFieldName("away_team_name")
    val awayTeamName: String = ""

    @JsonFieldName("away_team_name_jp")
    val awayTeamNameJp: String = ""

    @JsonFieldName("away_team_short_name")
    val awayTeamShortName: String = ""

    @JsonFieldName("away_team_short_name_jp")
    val awayTeamShortNameJp: String = ""

    @JsonFieldName("away_team_city")
    val awayTeamCity: String = ""

    @JsonFieldName("away_team_city_jp")
    val awayTeamCityJp: String = ""

    @JsonFieldName("away_team_key")
    val awayTeamKey: String = ""

    @JsonFieldName("away_team_abr")
    val awayTeamAbr: String = ""

    @JsonFieldName("away_team_wining")
    val awayTeamWining: String = ""

    @JsonFieldName("away_team_logo_url")
    val awayTeamLogoUrl: String = ""

    @JsonFieldName("game_clock")
    val gameClock: String = ""

    @JsonFieldName("share_url")
    val shareUrl: String = ""

    @JsonFieldName("notice")
    val notice: String = ""

    @JsonFieldName("attention")
    val attention: String = ""

    @JsonFieldName("warning")
    val warning: String = ""

    @JsonFieldName("resume_data")
    private val resumeData: String = ""

    @JsonFieldName("title")
    val title: String = ""

    /**
     * Starts as a new PlayableRole, so this field is non-null even when the key is missing.
     */
    @JsonFieldName("playable_roles")
    val playableRoles: PlayableRole = PlayableRole()
}
