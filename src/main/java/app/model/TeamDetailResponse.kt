/*
 * Team profile that Gson fills, used singly in TeamDetailResponse and as list items in
 * TeamListResponse. Names, city and arena come in default and Japanese forms; the localized
 * getters pass each pair to LocalizedText, while getFullTeamName reads the saved language itself
 * and formats a string resource. Setters are private except for the favorite flag, which
 * setFavoriteFlg lets callers update locally so that isFavorite follows.
 */
package app.model

import app.favorite.AppPreferences
import app.favorite.Language
import app.favorite.LocalizedText
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import com.google.gson.annotations.SerializedName as JsonFieldName

class TeamDetailResponse : BaseResponse() {

    @JsonFieldName("data")
    val data = TeamDetail()

    class TeamDetail {

        @JsonFieldName("favorite_flg")
        var favoriteFlg: Int = 0; private set

        @JsonFieldName("team_id")
        var teamId: Int = 0; private set

        @JsonFieldName("team_name_origin")
        private val teamNameOrigin: String = ""

        @JsonFieldName("team_name")
        val teamName: String = ""

        @JsonFieldName("team_name_jp")
        val teamNameJp: String = ""

        @JsonFieldName("team_short_name_origin")
        private val teamShortNameOrigin: String = ""

        @JsonFieldName("team_short_name")
        private val teamShortName: String = ""

        @JsonFieldName("team_short_name_jp")
        val teamShortNameJp: String = ""

        @JsonFieldName("team_key")
        val teamKey: String = ""

        @JsonFieldName("team_abr")
        val teamAbbr: String = ""

        @JsonFieldName("team_logo_url")
        val teamLogoUrl: String = ""

        @JsonFieldName("team_city")
        val teamCity: String = ""

        @JsonFieldName("team_city_jp")
        val teamCityJp: String = ""

        @JsonFieldName("conference_origin")
        private val conferenceOrigin: String = ""

        @JsonFieldName("conference")
        val conference: String = ""

        @JsonFieldName("division_origin")
        private val divisionOrigin: String = ""

        @JsonFieldName("division")
        val division: String = ""

        @JsonFieldName("state")
        private val state: String = ""

        @JsonFieldName("country")
        private val country: String = ""

        @JsonFieldName("home_arena")
        private val homeArena: String = ""

        @JsonFieldName("home_arena_jp")
        val homeArenaJp: String = ""

        @JsonFieldName("establishment_date")
        private val establishmentDate: String = ""

        @JsonFieldName("headcoach_first_name_jp")
        private val headcoachFirstNameJp: String = ""

        @JsonFieldName("headcoach_last_name_jp")
        private val headcoachLastNameJp: String = ""

        @JsonFieldName("headcoach_last_name")
        val headcoachLastName: String = ""

        @JsonFieldName("headcoach_first_name")
        val headcoachFirstName: String = ""

        @JsonFieldName("thread_id")
        var threadId: Int = 0; private set

        // Only exactly 1 counts; 0, 2 or -1 all read as not favorite.
        val isFavorite: Boolean
            get() = favoriteFlg == 1
        // Both recomputed on every read from the current fields through LocalizedText.
        val localizedCity: String
            get() = LocalizedText(teamCityJp, teamCity).localized
        val localizedTeamName: String
            get() = LocalizedText(teamNameJp, teamName).localized

        // City and team name joined in the app's current language
        fun getFullTeamName(): String = if (AppPreferences(NbaApplication.appContext)
                .languageType == Language.JAPANESE.number
        ) {
            // AppPreferences is built anew on each call, so a language change applies at the next
            // call; in the Japanese case teamCityJp and teamNameJp fill the two format arguments
            // in that order.
            NbaApplication.appContext.getString(
                    R.string.team_name_jp_combined, teamCityJp,
                    teamNameJp
            )
        } else {
            // Every other language number lands here and formats the default city and name fields.
            NbaApplication.appContext.getString(R.string.team_name_combined, teamCity, teamName)
        }

        // Updates this object only, so isFavorite changes at once; e.g. passing 1 makes it true.
        fun setFavoriteFlg(value: Int) {
            this.favoriteFlg = value
        }
    }
}
