/*
 * Describes one game as the server sends it, for Gson to fill: LiveGameResponse wraps a single
 * LiveGame, and GameListResponse reuses LiveGame for its list items. Each field starts at a
 * default that stays in place when its JSON key is absent, so the status codes and season id start
 * at 1 and strings start empty. Most setters are private, leaving reflection as the only writer,
 * except the favorite flag and notification switch, which callers change through the two public
 * setters. Derived getters compute localized team names and the live state on every read.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName
import app.nba.model.PlayableRole
import app.nba.model.PurchaseStatus
import app.favorite.LocalizedText

class LiveGameResponse : BaseResponse() {

    /**
     * Starts as an empty LiveGame, so an absent "data" key still leaves a non-null object holding
     * all defaults.
     */
    @JsonFieldName("data")
    val data = LiveGame()

    class LiveGame {
        // Setters marked private here and below: Gson writes the backing fields by reflection,
        // while other code only reads them.
        @JsonFieldName("home_team_pts")
        var homeTeamPts: Int = 0; private set

        @JsonFieldName("home_team_favorite_flg")
        var homeTeamFavoriteFlg: Int = 0; private set

        @JsonFieldName("away_team_id")
        var awayTeamId: Int = 0; private set

        @JsonFieldName("away_team_pts")
        var awayTeamPts: Int = 0; private set

        @JsonFieldName("away_team_favorite_flg")
        var awayTeamFavoriteFlg: Int = 0; private set

        @JsonFieldName("now_period")
        var currentPeriod: Int = 0; private set

        @JsonFieldName("active_flg")
        var activeFlg: Int = 0; private set

        @JsonFieldName("season_type")
        val seasonType: String = ""

        @JsonFieldName("season_id")
        val seasonId: Int = 1

        // Besides the notification switch, the only value callers may change, through
        // setFavoriteFlg.
        @JsonFieldName("favorite_flg")
        var favoriteFlg: Int = 0; private set

        // Has no explicit JSON key; outside code changes it only through setNotificationEnabled.
        var isNotificationEnabled: Boolean = false; private set

        @JsonFieldName("game_id")
        var gameId: Int = 0; private set

        @JsonFieldName("home_thread_id")
        var homeThreadId: Int = 0; private set

        @JsonFieldName("away_thread_id")
        var awayThreadId: Int = 0; private set

        @JsonFieldName("colorcaster")
        val colorcasters = mutableListOf<String>()

        @JsonFieldName("commentator")
        val commentators = mutableListOf<String>()

        @JsonFieldName("japanese_flg")
        var japaneseFlg: Int = 0; private set

        @JsonFieldName("period_status")
        val periodStatus: String = ""

        @JsonFieldName("game_status")
        val gameStatus: Int = 1

        // Defaults to 1, which isLive treats as live, so a reply missing this key shows the game
        // as live.
        @JsonFieldName("live_status")
        val liveStatus: Int = 1

        @JsonFieldName("delivery_status")
        val deliveryStatus: Int = 1

        @JsonFieldName("thumbnail")
        val thumbnailUrl: String = ""

        @JsonFieldName("home_team_id")
        var homeTeamId: Int = 0; private set

        @JsonFieldName("start_datetime")
        val startDatetime: String = ""

        @JsonFieldName("arena_name")
        val arenaName: String = ""

        // Falls back to the status value of PurchaseStatus.Unknown when the key is absent.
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
        val homeTeamAbbr: String = ""

        @JsonFieldName("home_team_wining")
        val homeTeamWinning: String = ""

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
        val awayTeamAbbr: String = ""

        @JsonFieldName("away_team_wining")
        val awayTeamWinning: String = ""

        @JsonFieldName("away_team_logo_url")
        val awayTeamLogoUrl: String = ""

        @JsonFieldName("game_clock")
        val gameClock: String = ""

        // Game share URL
        @JsonFieldName("share_url")
        val shareUrl: String = ""

        @JsonFieldName("notice")
        val notice: String = ""

        @JsonFieldName("attention")
        val attention: String = ""

        @JsonFieldName("warning")
        val warning: String = ""

        // This and ad start as fresh instances, so both stay non-null when their keys are absent.
        @JsonFieldName("playable_roles")
        val playableRoles = PlayableRole()

        @JsonFieldName("title")
        val title: String = ""

        @JsonFieldName("ad")
        val ad: AdOnlyPlayableRoles = AdOnlyPlayableRoles()

        // Each read builds a new LocalizedText from the Japanese and default names and returns its
        // localized value.
        val localizedHomeTeamName: String
            get() = LocalizedText(homeTeamNameJp, homeTeamName).localized
        val localizedAwayTeamName: String
            get() = LocalizedText(awayTeamNameJp, awayTeamName).localized
        // Only a liveStatus of exactly 1 counts as live; 0 or 2 give false.
        val isLive: Boolean
            get() = liveStatus == 1

        // Compares against the home id only, so the away team's id and an unrelated id both give
        // false; e.g. homeTeamId 5 with teamId 5 gives true.
        fun isHomeTeam(teamId: Int): Boolean {
            return homeTeamId == teamId
        }

        // Changes only this in-memory object; nothing here sends the new value anywhere.
        fun setFavoriteFlg(value: Int) {
            this.favoriteFlg = value
        }

        fun setNotificationEnabled(value: Boolean) {
            this.isNotificationEnabled = value
        }
    }
}
