/*
 * Maps a player's profile from a response's "data" object and adds name helpers for display. Name,
 * school, country and affiliation fields arrive in pairs, one plain and one with a Jp suffix. The
 * get methods combine them either through formatted string resources read from the application
 * context or through LocalizedText, and getLocalizedFullName picks a form from the language stored
 * in AppPreferences. Every field except the ids, season count and flags is a String, so birth
 * date, height and weight arrive unparsed.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName
import app.favorite.AppPreferences
import app.favorite.Language
import app.favorite.LocalizedText
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R

class PlayerProfileResponse : BaseResponse() {
    @JsonFieldName("data")
    val data: PlayerProfile = PlayerProfile()

    class PlayerProfile {
        @JsonFieldName("player_id")
        var playerId: Int = 0

        @JsonFieldName("team_id")
        var teamId: Int = 0

        @JsonFieldName("player_key")
        val playerKey: String = ""

        @JsonFieldName("action_shot_url")
        val actionShotUrl: String = ""

        @JsonFieldName("head_shot_url")
        val headShotUrl: String = ""

        @JsonFieldName("action_shoot_url")
        val actionShootUrl: String = ""

        @JsonFieldName("jersey_number")
        val jerseyNumber: String = ""

        @JsonFieldName("first_name")
        val firstName: String = ""

        @JsonFieldName("first_name_jp")
        val firstNameJp: String = ""

        @JsonFieldName("last_name")
        val lastName: String = ""

        @JsonFieldName("last_name_jp")
        val lastNameJp: String = ""

        @JsonFieldName("position")
        val position: String = ""

        @JsonFieldName("school")
        val school: String = ""

        @JsonFieldName("school_jp")
        val schoolJp: String = ""

        @JsonFieldName("school_type")
        val schoolType: String = ""

        @JsonFieldName("school_type_jp")
        val schoolTypeJp: String = ""

        @JsonFieldName("country_origin")
        val countryOrigin: String = ""

        @JsonFieldName("country")
        val country: String = ""

        @JsonFieldName("country_jp")
        val countryJp: String = ""

        @JsonFieldName("display_affiliation")
        val displayAffiliation: String = ""

        @JsonFieldName("display_affiliation_jp")
        val displayAffiliationJp: String = ""

        @JsonFieldName("draft_year")
        val draftYear: String = ""

        @JsonFieldName("free_agent")
        val freeAgent: String = ""

        @JsonFieldName("birth_date")
        val birthDate: String = ""

        @JsonFieldName("height")
        val height: String = ""

        @JsonFieldName("weight")
        val weight: String = ""

        @JsonFieldName("season_exp")
        var seasonExp: Int = 0

        // Read through isFavorite below.
        @JsonFieldName("favorite_flg")
        var favoriteFlg: Int = 0

        @JsonFieldName("initial")
        val initial: String = ""

        @JsonFieldName("initial_name")
        val initialName: String = ""

        @JsonFieldName("initial_name_jp")
        val initialNameJp: String = ""

        // Only exactly 1 counts as a favorite; any other value, nonzero included, gives false.
        val isFavorite: Boolean
            get() = favoriteFlg == 1

        // Read by the roster card's starter icon (1 shows it).
        @JsonFieldName("starter")
        val starter: Int = 0

        // The word order and separator come from the full_name_format resource, which receives the
        // first name and then the last name; it is resolved through NbaApplication.appContext on
        // every call.
        fun getFullName(): String = NbaApplication.appContext.getString(
            R.string.full_name_format,
            firstName,
            lastName,
        )

        // Same as getFullName, but it passes the Jp fields to full_name_jp_format, so the Japanese
        // order is set in that resource.
        fun getFullNameJp(): String = NbaApplication.appContext.getString(
            R.string.full_name_jp_format,
            firstNameJp,
            lastNameJp,
        )

        // Passes the Jp name first and the plain name second to LocalizedText and returns its
        // localized value; the declared type is non-null, so the elvis fallback takes effect only
        // if Gson stored a null from an explicit JSON null.
        fun getLocalizedFirstName(): String = LocalizedText(firstNameJp ?: firstName, firstName).localized

        // Builds AppPreferences each call and compares its languageType with
        // Language.JAPANESE.number; only an exact match gives the Jp format, and every other value
        // gives getFullName.
        fun getLocalizedFullName(): String = when (AppPreferences(NbaApplication.appContext).languageType) {
            Language.JAPANESE.number -> getFullNameJp()
            else -> getFullName()
        }

        // Same LocalizedText pattern and elvis fallback as getLocalizedFirstName, applied to the
        // initial-name pair.
        fun getLocalizedInitialName(): String = LocalizedText(initialNameJp ?: initialName, initialName).localized

        // Same pattern again, for the last-name pair.
        fun getLocalizedLastName(): String = LocalizedText(lastNameJp ?: lastName, lastName).localized
    }
}
