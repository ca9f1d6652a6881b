/*
 * Reads typed JSON settings from Firebase Remote Config. Each ConfigEntry pairs a remote key with
 * the class Gson should build. load reads the string under that key and deserializes it, and
 * fetchAndActivate pulls new server values so that later load calls see them. The data classes
 * mirror the JSON shapes, with SerializedName mapping the snake_case keys. The enums turn the
 * integer codes in OverrideUrl into actions and match modes.
 */
package app.remoteconfig

import app.binding.parseDate
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import java.util.Date

object RemoteConfigHelper {

    /**
     * Runs once, on first access to the object, so the fetch interval is set before the first load
     * or fetchAndActivate; the returned Task is not awaited.
     */
    init {
        val settings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 43200 // 12 hours
        }
        Firebase.remoteConfig.setConfigSettingsAsync(settings)
    }

    /**
     * Reads whatever values are currently active on the device. Only JsonSyntaxException is caught
     * and turned into null; other exceptions still reach the caller.
     */
    fun <T> load(entry: ConfigEntry<T>): T? {
        return try {
            val source = Firebase.remoteConfig.getString(entry.key)
            Gson().fromJson(source, entry.serializeClass)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * The Task completes with true when this call activated newly fetched values, and false when
     * the active values were already current.
     */
    fun fetchAndActivate(): Task<Boolean> {
        return Firebase.remoteConfig.fetchAndActivate()
    }

    /**
     * Sealed, so the set of keys is closed; T ties serializeClass to load's return type, so each
     * entry yields its own data class.
     */
    sealed class ConfigEntry<T>(val key: String, val serializeClass: Class<T>) {

        object TextPlayoffBracketEntry :
                ConfigEntry<TextPlayoffBracket>("and_txt_playoff_bracket", TextPlayoffBracket::class.java)

        object OverrideUrlsEntry :
                ConfigEntry<OverrideUrlList>("and_override_urls", OverrideUrlList::class.java)

        object TextRakutenMobileBracketEntry :
                ConfigEntry<TextRakutenMobileBracket>(
                    "and_txt_rakuten_mobile_bracket",
                    TextRakutenMobileBracket::class.java
                )

        /**
         * InApp prompt
         */
        object InAppPromptEntry :
                ConfigEntry<InAppPromptPattern>("and_inapp_prompt", InAppPromptPattern::class.java)

        /**
         * Banner
         */
        object InSeasonBracketBannerEntry :
                ConfigEntry<InSeasonTournamentBracket>(
                    "and_in_season_tournament_bracket_banner",
                    InSeasonTournamentBracket::class.java
                )

        /**
         * スポンサーバナー表示
         */
        object SponsorAdEntry :
                ConfigEntry<SponsorAdConfigs>("and_sponsor_ad", SponsorAdConfigs::class.java)
    }

    /**
     * The two flags choose whether the home and data brackets show, and each flag is paired with
     * its URL.
     */
    data class TextPlayoffBracket(
        @SerializedName("is_show_home_bracket")
        var isShowHomeBracket: Boolean = false,
        @SerializedName("is_show_data_bracket")
        var isShowDataBracket: Boolean = false,
        @SerializedName("url_home_bracket")
        var urlHomeBracket: String,
        @SerializedName("url_data_bracket")
        var urlDataBracket: String,
    )

    data class OverrideUrlList(
        @SerializedName("target_url_list")
        var list: List<OverrideUrl>,
    )

    /**
     * The default 0 for operationType maps to OverrideAction.Default, but 0 for compareType
     * matches no TargetUrlCompareType and resolves through its fallback.
     */
    data class OverrideUrl(
        @SerializedName("target_url")
        var targetUrl: String,
        @SerializedName("operation_type")
        var operationType: Int = 0, // 0: default, 1: open external browser, 2: finish activity
        @SerializedName("compare_type")
        var compareType: Int = 0, // 1: 完全一致, 2: ～から始まる, 3: ～で終わる, 4: 含む
        @SerializedName("priority")
        var priority: Int = 0,
    )

    data class TextRakutenMobileBracket(
        @SerializedName("publish_start")
        var publishStart: String,
        @SerializedName("publish_end")
        var publishEnd: String,
        @SerializedName("short_image_url")
        var shortImageUrl: String,
        @SerializedName("long_image_url")
        var longImageUrl: String,
        @SerializedName("link_url")
        var linkUrl: String,
        @SerializedName("bg_color")
        var bgColor: String,
    )

    enum class OverrideAction(val apiKey: Int) {
        Default(0),
        OpenExternalBrowser(1),
        FinishActivity(2);

        companion object {
            /**
             * Unknown codes fall back to Default; for example, 7 gives Default and 1 gives
             * OpenExternalBrowser.
             */
            fun fromApiKey(apiKey: Int): OverrideAction {
                return OverrideAction.values().firstOrNull { it.apiKey == apiKey }
                    ?: Default // Default value if not found
            }
        }
    }

    enum class TargetUrlCompareType(val apiKey: Int) {
        Equal(1),
        StartWith(2),
        EndWith(3),
        Contains(4);

        companion object {
            /**
             * An unmatched code, such as the field default 0, yields Equal, so an absent
             * compare_type behaves as an exact match.
             */
            fun fromApiKey(apiKey: Int): TargetUrlCompareType {
                return TargetUrlCompareType.values().firstOrNull { it.apiKey == apiKey }
                    ?: Equal
            }
        }
    }

    /**
     * The start and end strings are kept raw here; nothing in this class parses them.
     */
    data class InAppPromptPattern(
        @SerializedName("pattern_type")
        var patternType: Int = 0,
        @SerializedName("start_datetime")
        var startDateTime: String,
        @SerializedName("end_datetime")
        var endDateTime: String,
    )

    data class InSeasonTournamentBracket(
        @SerializedName("home_bracket_visible_start_datetime")
        var homeBracketVisibleStartDateTime: String,
        @SerializedName("home_bracket_visible_end_datetime")
        var homeBracketVisibleEndDateTime: String,
        @SerializedName("data_bracket_visible_start_datetime")
        var dataBracketVisibleStartDateTime: String,
        @SerializedName("data_bracket_visible_end_datetime")
        var dataBracketVisibleEndDateTime: String,
        @SerializedName("url_home_bracket")
        var homeBracketUrl: String,
        @SerializedName("url_data_bracket")
        var dataBracketUrl: String,
    ) {
        /**
         * True only while the current time lies within start..end, with both ends inclusive; if
         * either string fails to parse, it returns false. For example, with start 10:00 and end
         * 12:00, a time of exactly 12:00 gives true and 12:01 gives false.
         */
        fun isHomeBracketVisible(): Boolean {
            val today = Date()
            val start = homeBracketVisibleStartDateTime.parseDate()?.time ?: return false
            val end = homeBracketVisibleEndDateTime.parseDate()?.time ?: return false
            return start <= today.time && today.time <= end
        }

        /**
         * Same check over the data bracket window; the two windows are independent, so one bracket
         * can show while the other is hidden.
         */
        fun isDataBracketVisible(): Boolean {
            val today = Date()
            val start = dataBracketVisibleStartDateTime.parseDate()?.time ?: return false
            val end = dataBracketVisibleEndDateTime.parseDate()?.time ?: return false
            return start <= today.time && today.time <= end
        }
    }

    /**
     * Every parameter has a default, so keys missing from the JSON leave null or an empty tab
     * list.
     */
    data class SponsorAdConfigs(
        @SerializedName("publish_start")
        val publishStartDate: String? = null,
        @SerializedName("publish_end")
        val publishEndDate: String? = null,
        @SerializedName("image_url_mobile")
        val imageUrlMobile: String? = null,
        @SerializedName("image_url_tablet")
        val imageUrlTablet: String? = null,
        @SerializedName("sponsor_ad_tabs")
        val sponsorAdTabs: List<String> = emptyList(),
        @SerializedName("redirect_url")
        val redirectUrl: String? = null
    )}
