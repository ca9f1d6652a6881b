/*
 * Stores app settings and per-user state in one private SharedPreferences file, and exposes each
 * entry as a typed property or as a setter/getter pair. Every accessor reads the file again
 * through the preferences getter. Writes go through an editor with either apply, which returns
 * before the disk write, or commit, which blocks until it finishes. Complex values are stored as
 * JSON text: the subscription response and preferred source type through Gson, and read news ids
 * through JSONArray. Three setters also push the new value into the FavoriteToggleHolder
 * singleton, so it sees each change right after it is saved.
 */
package app.favorite

import android.annotation.SuppressLint
import android.content.Context
import app.binding.getStringFromResource
import app.error.ErrorReporter.CrashReporter
import app.model.SubscriptionResponse
import app.nba.model.AgreementState
import app.nba.model.VideoBitrate
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.download.model.SourceType
import org.json.JSONArray

class AppPreferences @Inject constructor(private val context: Context) {

    /**
     * These strings are the on-disk key names. Changing one orphans whatever users already saved
     * under the old key, so the value must stay fixed even if the constant is renamed.
     */
    companion object {
        private const val IS_MAIL_OPT_IN_NAME = "IS_MAIL_OPT_IN_NAME"
        private const val IS_NBA_MAIL_OPT_IN = "IS_NBA_MAIL_OPT_IN"
        private const val HAS_SET_LOGIN_STATUS = "HAS_SET_LOGIN_STATUS"
        private const val CURRENT_TERMS_STATUS = "CURRENT_TERMS_STATUS"
        private const val CURRENT_SUBSCRIPTION_RESPONSE = "CURRENT_SUBSCRIPTION_RESPONSE"
        private const val USER_UNIQUE_ID = "USER_UNIQUE_ID"
        private const val WIFI_ONLY_DOWNLOAD = "WIFI_ONLY_DOWNLOAD"

        private const val BREAKTHROUGH_USER = "BREAKTHROUGH_USER"
        private const val DISMISS_UNIVERSAL_LINK_NOTICE = "DISMISS_UNIVERSAL_LINK_NOTICE"
        private const val PREFERRED_SOURCE_TYPE = "PREFERRED_SOURCE_TYPE"
        private const val IN_APP_REVIEW_PATTERN_A = "IN_APP_REVIEW_PATTERN_A"
        private const val IN_APP_REVIEW_PATTERN_B = "IN_APP_REVIEW_PATTERN_B"
        private const val IN_APP_REVIEW_PATTERN_C = "IN_APP_REVIEW_PATTERN_C"

        private const val DEBUG_IN_APP_REVIEW_GAME_VIEWING_MINUTE =
            "DEBUG_IN_APP_REVIEW_GAME_VIEWING_MINUTE"
        private const val DEBUG_IN_APP_REVIEW_GAME_VIEWING_COUNT =
            "DEBUG_IN_APP_REVIEW_GAME_VIEWING_COUNT"

        private const val SEASON_ID = "SEASON_ID"
        private const val SEASON = "SEASON"
        private const val SEASON_TYPE = "SEASON_TYPE"
        private const val LANGUAGE_TYPE = "LANGUAGE_TYPE"

        private const val CAST_VOLUME = "CAST_VOLUME"

        private const val IS_EXISTS_UNREAD_NEWS = "IS_EXISTS_UNREAD_NEWS"

        private const val READ_NEWS_IDS = "READ_NEWS_IDS"

        // cast
        private const val CAST_INTRODUCTION = "CAST_INTRODUCTION"

        private const val DID_SEND_USER_ID_TO_FA = "DID_SEND_USER_ID_TO_FA"

        private const val BITRATE_RANGE_LABEL = "BITRATE_RANGE_LABEL"
        private const val CAST_BITRATE_RANGE_LABEL = "CAST_BITRATE_RANGE_LABEL"
        private const val LAUNCH_SCREEN_TYPE_KEY = "LAUNCH_SCREEN_TYPE_KEY"
        private const val LOGIN_USER_ID = "LOGIN_USER_ID"
        private const val LOGIN_USER_NICKNAME = "LOGIN_USER_NICKNAME"
        private const val LOGIN_USER_ICON_IMAGE_URL = "LOGIN_USER_ICON_IMAGE_URL"
        private const val IS_LOGIN_SOLICITATION_NAME = "IS_LOGIN_SOLICITATION_NAME"

        private const val DID_SET_FIRST_FAVORITE_TEAMS = "DID_SET_FIRST_FAVORITE_TEAMS"
        private const val IS_SHOW_NEW_COMMENT = "IS_SHOW_NEW_COMMENT"
        private const val IS_SHOW_LIVE_CHAT = "IS_SHOW_LIVE_CHAT"
        private const val IS_SHOW_COMMENT_TAKE_OVER_SETTINGS = "IS_SHOW_COMMENT_TAKE_OVER_SETTINGS"
        private const val IS_SHOW_SPOILER_SETTING_NAME = "IS_SHOW_SPOILER_SETTING_NAME"
        private const val IS_SPOILER_NAME = "IS_SPOILER_NAME"
        private const val IS_WIFI_ALERT_NAME = "IS_WIFI_ALERT_NAME"
        private const val IS_SHOWING_NBA_TV_CAST = "IS_SHOWING_NBA_TV_CAST"

        private const val LOGIN_USER_SEQUENTIAL_ID = "LOGIN_USER_SEQUENTIAL_ID"
        private const val DEVICE_UNIQUE_ID = "DEVICE_UNIQUE_ID"
    }

    /**
     * The file is named after the package with a "_preference" suffix and opened in private mode.
     * The getter fetches it on every access instead of holding a reference, so each read and write
     * goes through the Context.
     */
    private val preferences get() = context.getSharedPreferences("${context.packageName}_preference", Context.MODE_PRIVATE)

    /**
     * commit is used so the label is on disk before the call returns.
     */
    @SuppressLint("ApplySharedPref")
    private fun saveBitrateRangeLabel(value: String) {
        preferences.edit().putString(BITRATE_RANGE_LABEL, value).commit()
    }

    @SuppressLint("ApplySharedPref")
    private fun saveCastBitrateRangeLabel(value: String) {
        preferences.edit().putString(CAST_BITRATE_RANGE_LABEL, value).commit()
    }

    /**
     * When nothing is stored yet, this falls back to the automatic bitrate label. The elvis
     * operator only turns the platform-nullable result into a non-null String.
     */
    private val bitrateRangeLabel: String
        get() = preferences.getString(BITRATE_RANGE_LABEL, VideoBitrate.AUTO.label) ?: ""

    /**
     * This is kept separately from bitrateRangeLabel, so a choice made while casting does not
     * change the on-device setting, and the reverse.
     */
    private val castBitrateRangeLabel: String
        get() = preferences.getString(CAST_BITRATE_RANGE_LABEL, VideoBitrate.AUTO.label) ?: ""

    var loginUserNickname: String
        get() = preferences.getString(LOGIN_USER_NICKNAME, "") ?: ""
        set(value) {
            preferences.edit().putString(LOGIN_USER_NICKNAME, value).apply()
        }

    var loginUserId: Int
        get() = preferences.getInt(LOGIN_USER_ID, 0)
        set(value) {
            preferences.edit().putInt(LOGIN_USER_ID, value).apply()
        }

    var loginUserSequentialId: Int
        get() = preferences.getInt(LOGIN_USER_SEQUENTIAL_ID, 0)
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putInt(LOGIN_USER_SEQUENTIAL_ID, value).commit()
        }

    /**
     * Reads default to true, so a user who has never set this counts as opted in.
     */
    var isNbaMailOptIn: Boolean
        get() = preferences.getBoolean(IS_NBA_MAIL_OPT_IN, true)
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putBoolean(IS_NBA_MAIL_OPT_IN, value).commit()
        }

    /**
     * The id is created lazily on the first read and then kept for good, so every later read
     * returns the same string.
     */
    var userUniqueId: String
        get() {
            var uuid = preferences.getString(USER_UNIQUE_ID, "") ?: ""
            // On first use the id is built as "android_" followed by a random UUID and the current
            // time, formatted with a pattern taken from a string resource in the Japanese locale.
            if (uuid.isEmpty()) {
                val getUuid: UUID = UUID.randomUUID()
                val sdFormat = SimpleDateFormat(getStringFromResource(R.string.common_unique_id_format), Locale.JAPAN)
                val dateString = sdFormat.format(Date())
                this.userUniqueId = "android_${getUuid}$dateString"
                // The value is read back from preferences rather than reused from the local
                // variable. apply updates the in-memory copy at once, so this reread already sees
                // the new id.
                uuid = preferences.getString(USER_UNIQUE_ID, "") ?: ""
            }
            return uuid
        }
        set(value) {
            preferences.edit().putString(USER_UNIQUE_ID, value).apply()
        }

    var isWifiOnlyDownload: Boolean
        get() = preferences.getBoolean(WIFI_ONLY_DOWNLOAD, false)
        set(value) {
            preferences.edit().putBoolean(WIFI_ONLY_DOWNLOAD, value).apply()
        }

    /**
     * The response is stored as Gson JSON. Malformed stored text yields null instead of throwing.
     */
    var currentSubscriptionResponse: SubscriptionResponse?
        get() {
            return preferences.getString(CURRENT_SUBSCRIPTION_RESPONSE, "")?.let {
                try {
                    Gson().fromJson(it, SubscriptionResponse::class.java)
                } catch (ex: JsonSyntaxException) {
                    null
                }
            }
        }
        @SuppressLint("ApplySharedPref")
        set(value) {
            // A null value writes a null string, which SharedPreferences treats as removing the
            // key. The next read then sees the empty default.
            val jsonStr = value?.let { Gson().toJson(it) }
            preferences.edit().putString(CURRENT_SUBSCRIPTION_RESPONSE, jsonStr).commit()
        }
    val hasSetLoginStatus: Boolean
        get() = preferences.getBoolean(HAS_SET_LOGIN_STATUS, false)

    fun setHasSetLoginStatus(value: Boolean) {
        preferences.edit().putBoolean(HAS_SET_LOGIN_STATUS, value).apply()
    }

    /**
     * This holds an AgreementState ordinal, not a name. Reordering that enum would silently change
     * what existing stored numbers mean. The default treats a fresh install as having agreed to
     * the newest terms.
     */
    var currentTermsStatus: Int
        get() = preferences.getInt(CURRENT_TERMS_STATUS, AgreementState.NewestAgreed.ordinal)
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putInt(CURRENT_TERMS_STATUS, value).commit()
        }

    @SuppressLint("ApplySharedPref")
    fun setMailOptIn(value: Boolean) {
        preferences.edit().putBoolean(IS_MAIL_OPT_IN_NAME, value).commit()
    }

    fun setBreakthroughUser(value: Boolean) {
        preferences.edit().putBoolean(BREAKTHROUGH_USER, value).apply()
    }

    val isBreakthroughUser: Boolean get() = preferences.getBoolean(BREAKTHROUGH_USER, false)

    var isDismissUniversalLinkNotice: Boolean
        get() = preferences.getBoolean(DISMISS_UNIVERSAL_LINK_NOTICE, false)
        set(value) {
            preferences.edit().putBoolean(DISMISS_UNIVERSAL_LINK_NOTICE, value).apply()
        }

    /**
     * The enum is stored as Gson JSON. A value that cannot be parsed, or that parses to null,
     * falls back to SourceType.NONE.
     */
    var preferredSourceType: SourceType
        get() = (
            preferences.getString(PREFERRED_SOURCE_TYPE, "")?.let {
                try {
                    Gson().fromJson(it, SourceType::class.java)
                } catch (ex: JsonSyntaxException) {
                    SourceType.NONE
                }
            } ?: SourceType.NONE
            )
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putString(PREFERRED_SOURCE_TYPE, Gson().toJson(value)).commit()
        }

    val isInAppReviewPatternA: Boolean get() = preferences.getBoolean(IN_APP_REVIEW_PATTERN_A, false)
    val isInAppReviewPatternB: Boolean get() = preferences.getBoolean(IN_APP_REVIEW_PATTERN_B, false)
    val isInAppReviewPatternC: Boolean get() = preferences.getBoolean(IN_APP_REVIEW_PATTERN_C, false)

    /**
     * This is a debug override. When it is unset, the read returns
     * ReviewManager.CACHE_DURATION_MS.
     */
    var debugInAppReviewGameViewingMinute: Long
        get() = preferences.getLong(
            DEBUG_IN_APP_REVIEW_GAME_VIEWING_MINUTE,
            ReviewManager.CACHE_DURATION_MS
        )
        set(value) {
            preferences.edit().putLong(DEBUG_IN_APP_REVIEW_GAME_VIEWING_MINUTE, value).apply()
        }

    /**
     * This is a debug override that defaults to 5 when unset.
     */
    var debugInAppReviewGameViewingCount: Int
        get() = preferences.getInt(DEBUG_IN_APP_REVIEW_GAME_VIEWING_COUNT, 5)
        set(value) {
            preferences.edit().putInt(DEBUG_IN_APP_REVIEW_GAME_VIEWING_COUNT, value).apply()
        }

    var seasonId: Int
        get() = preferences.getInt(SEASON_ID, 0)
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putInt(SEASON_ID, value).commit()
        }

    var season: String
        get() = preferences.getString(SEASON, "") ?: ""
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putString(SEASON, value).commit()
        }

    var seasonType: String
        get() = preferences.getString(SEASON_TYPE, "") ?: ""
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putString(SEASON_TYPE, value).commit()
        }

    /**
     * When UserSession.appLanguage is English, this returns the English number regardless of what
     * is stored. Otherwise it returns the stored value, or the Japanese number if nothing was
     * saved.
     */
    var languageType: Int
        get() {
            if (UserSession.appLanguage == Language.ENGLISH) {
                return Language.ENGLISH.number
            }
            return preferences.getInt(LANGUAGE_TYPE, Language.JAPANESE.number)
        }
        set(value) {
            preferences.edit().putInt(LANGUAGE_TYPE, value).apply()
        }

    /**
     * SharedPreferences has no double type, so the volume is narrowed to Float and loses precision
     * beyond float range.
     */
    fun setCastVolume(volume: Double) {
        preferences.edit().putFloat(CAST_VOLUME, volume.toFloat()).apply()
    }

    val isExistsUnreadNews: Boolean get() = preferences.getBoolean(IS_EXISTS_UNREAD_NEWS, false)

    /**
     * Only the day of the month is stored, not the full date. A flag set on the 15th therefore
     * reads true again on the 15th of any later month.
     */
    val isLoginSolicitationDay: Boolean
        get() {
            val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            return (dayOfMonth == preferences.getInt(IS_LOGIN_SOLICITATION_NAME, 0))
        }

    /**
     * Clearing stores 0. That value never matches, because Calendar.DAY_OF_MONTH is always between
     * 1 and 31.
     */
    fun setLoginSolicitation(value: Boolean) {
        val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        if (value) {
            preferences.edit().putInt(IS_LOGIN_SOLICITATION_NAME, dayOfMonth).apply()
        } else if (!value) {
            preferences.edit().putInt(IS_LOGIN_SOLICITATION_NAME, 0).apply()
        }
    }

    /**
     * The ids are parsed from a stored JSON array whose items are read as strings and then
     * converted to Int. Any parse failure is logged through CrashReporter and gives null, not an
     * empty set. That includes the empty default string when nothing is saved.
     */
    val readNewsIds: Set<Int>?
        @SuppressLint("TimberExceptionLogging")
        get() {
            val newsIds = preferences.getString(READ_NEWS_IDS, "")
            return try {
                val allIds = JSONArray(newsIds)
                val ids = mutableSetOf<Int>()
                for (i in 0 until allIds.length()) {
                    ids.add(allIds.getString(i).toInt())
                }
                return ids
            } catch (ex: Exception) {
                CrashReporter.log(ex.message)
                null
            }
        }

    /**
     * The id is merged into the existing set, because saveReadNewsIds adds every stored id before
     * writing. Duplicates collapse because the result is a set.
     */
    fun addReadNewsId(id: Int) {
        saveReadNewsIds(mutableSetOf(id))
    }

    /**
     * The stored list must be cleared before saving. saveReadNewsIds merges in whatever is still
     * stored, so without the clear the removed id would be written back. If the stored ids cannot
     * be read, the list ends up cleared.
     */
    fun removeReadNewsId(id: Int) {
        val ids = readNewsIds?.filter { it != id }?.toMutableSet()
        clearReadNewsIds()
        ids?.let { saveReadNewsIds(it) }
    }

    @SuppressLint("ApplySharedPref", "TimberExceptionLogging")
    fun saveReadNewsIds(ids: MutableSet<Int>) {
        readNewsIds?.let {
            ids.addAll(it)
        }
        try {
            val allIds = JSONArray()
            ids.forEach {
                allIds.put(it)
            }
            preferences.edit().putString(READ_NEWS_IDS, allIds.toString()).commit()
        } catch (ex: Exception) {
            CrashReporter.log(ex.message)
        }
    }

    @SuppressLint("ApplySharedPref")
    fun clearReadNewsIds() {
        // An empty string is written instead of removing the key. The next readNewsIds call then
        // fails to parse it and returns null.
        preferences.edit().putString(READ_NEWS_IDS, "").commit()
    }

    fun setExistsUnreadNews(value: Boolean) {
        preferences.edit().putBoolean(IS_EXISTS_UNREAD_NEWS, value).apply()
    }

    val isCastIntroduction: Boolean get() = preferences.getBoolean(CAST_INTRODUCTION, false)

    var isDidSendUserIdToFa: Boolean
        get() = preferences.getBoolean(DID_SEND_USER_ID_TO_FA, false)
        set(value) {
            preferences.edit().putBoolean(DID_SEND_USER_ID_TO_FA, value).apply()
        }

    var isDidSetFirstFavoriteTeams: Boolean
        get() = preferences.getBoolean(DID_SET_FIRST_FAVORITE_TEAMS, false)
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putBoolean(DID_SET_FIRST_FAVORITE_TEAMS, value).commit()
        }

    var isShowSpoilerSetting: Boolean
        get() = preferences.getBoolean(IS_SHOW_SPOILER_SETTING_NAME, true)
        set(value) {
            preferences.edit().putBoolean(IS_SHOW_SPOILER_SETTING_NAME, value).apply()
        }

    /**
     * After saving, the setter forwards the value to FavoriteToggleHolder.setShow, so the holder
     * updates only after the value is on disk.
     */
    var isSpoiler: Boolean // スポイラー防止のステート
        get() = preferences.getBoolean(IS_SPOILER_NAME, false)
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putBoolean(IS_SPOILER_NAME, value).commit()
            FavoriteToggleHolder.getInstance().setShow(value)
        }

    var isShowCommentTakeOverSettings: Boolean
        get() = preferences.getBoolean(IS_SHOW_COMMENT_TAKE_OVER_SETTINGS, false)
        set(value) {
            preferences.edit().putBoolean(IS_SHOW_COMMENT_TAKE_OVER_SETTINGS, value).apply()
        }

    val isShowingNbaTvCast: Boolean
        get() = preferences.getBoolean(IS_SHOWING_NBA_TV_CAST, false)

    /**
     * A value of -1 means no launch screen has been chosen yet.
     */
    var launchScreenType: Int
        get() = preferences.getInt(LAUNCH_SCREEN_TYPE_KEY, -1)
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putInt(LAUNCH_SCREEN_TYPE_KEY, value).commit()
        }

    /**
     * Cast and on-device labels go to separate keys. The caller decides which one through
     * isConnectedCast, and must pass the same flag to getBitrateLabel to read the value back.
     */
    fun setBitrateLabel(value: String, isConnectedCast: Boolean) {
        if (isConnectedCast) {
            saveCastBitrateRangeLabel(value)
        } else {
            saveBitrateRangeLabel(value)
        }
    }

    fun getBitrateLabel(isConnectedCast: Boolean): String {
        return if (isConnectedCast) {
            castBitrateRangeLabel
        } else {
            bitrateRangeLabel
        }
    }

    /**
     * Defaults to true. The setter commits and then forwards the value to
     * FavoriteToggleHolder.setEnabled.
     */
    var isWifiAlert: Boolean
        get() {
            return preferences.getBoolean(IS_WIFI_ALERT_NAME, true)
        }
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putBoolean(IS_WIFI_ALERT_NAME, value).commit()
            FavoriteToggleHolder.getInstance().setEnabled(value)
        }

    var loginUserIconImageUrl: String
        get() {
            return preferences.getString(LOGIN_USER_ICON_IMAGE_URL, "").orEmpty()
        }

        set(value) {
            preferences.edit().putString(LOGIN_USER_ICON_IMAGE_URL, value).apply()
        }

    var isShowLiveChat: Boolean
        get() = preferences.getBoolean(IS_SHOW_LIVE_CHAT, true)
        @SuppressLint("ApplySharedPref")
        set(value) {
            preferences.edit().putBoolean(IS_SHOW_LIVE_CHAT, value).commit()
        }

    /**
     * The setter saves with apply and then calls FavoriteToggleHolder.updateFlow. The holder may
     * therefore see the value before it reaches disk.
     */
    var isShowNewComment: Boolean
        get() = preferences.getBoolean(IS_SHOW_NEW_COMMENT, true)
        set(value) {
            preferences.edit().putBoolean(IS_SHOW_NEW_COMMENT, value).apply()
            FavoriteToggleHolder.getInstance().updateFlow(value)
        }

    var deviceUniqueId: String
        get() = preferences.getString(DEVICE_UNIQUE_ID, "").orEmpty()
        set(value) {
            preferences.edit().putString(DEVICE_UNIQUE_ID, value).apply()
        }
}
