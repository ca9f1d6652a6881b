/*
 * Gathers app-wide helpers into one singleton: session and season checks, display formatting that
 * treats negative numbers as missing, month and day arithmetic, network and device queries, and
 * screen navigation. Season values written by saveSeasonInfo into AppPreferences are read back by
 * isPostSeason, isRegularSeason, getUserIdList and, through it, getLastDayOfYear. Each of those
 * reads builds a fresh AppPreferences. The only mutable state is the dialogShowing and
 * dialogActivity pair, which showMaintenanceDialog sets and restartToSplash clears. Both deep-link
 * helpers build the same TopActivity intent and differ only in whether they start it directly or
 * hand it to a callback as a UiEvent.
 */
package app.favorite

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.analytics.CdmDiagnostics
import app.base.BaseActivity
import api.NetworkUtil
import app.binding.getStringFromResource
import app.binding.getMonthNumber
import app.binding.getYear2
import app.binding.isNonZero
import app.binding.loadImageResources
import app.binding.toPercentOneDecimal
import app.model.BaseResponse
import app.nba.model.AgreementState
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.download.model.DownloadErrorType
import jp.co.valvilio.nba.screen.initialize.InitialSettingActivity
import jp.co.valvilio.nba.screen.splash.DeepLinkData
import jp.co.valvilio.nba.screen.splash.SplashActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.util.LoginHelper
import kotlin.math.log10
import kotlin.math.pow

object AppUtil {

    fun isLoggedIn(): Boolean {
        return LoginHelper.hasSession
    }

    /**
     * Returns false when the id does not parse or the list is null, so an unknown user is never
     * treated as blocked.
     */
    fun isUserBlocked(userId: String, blockUserIdList: List<Int>?): Boolean {
        val parsedId = parseUserId(userId)
        return parsedId?.let { id -> blockUserIdList?.contains(id) } ?: false
    }

    @JvmStatic
    fun areNotificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(NbaApplication.appContext)
            .areNotificationsEnabled()
    }

    /**
     * Reads the stored season id on every call and compares it with a fixed value, so the result
     * follows the latest saveSeasonInfo write.
     */
    fun isPostSeason(context: Context): Boolean {
        return AppPreferences(context)
            .seasonId == 3
    }

    fun isRegularSeason(context: Context): Boolean {
        return AppPreferences(context)
            .seasonId == 2
    }

    fun parseUserId(userId: String): Int? {
        // find is not anchored at the start, so only the tail must match; for "team_u_42", the
        // last "_" segment, 42, is returned.
        val pattern = "[a-z]+_u_[0-9]+$".toRegex()
        val result = pattern.find(userId)
        return if (!result?.value.isNullOrEmpty()) userId.split("_").last().toInt() else null
    }

    @JvmStatic
    fun formatValueOrEmpty(context: Context, value: Float, unitFormat: String): String {
        // A negative value marks missing data; unitFormat receives the raw Float here, while the
        // sibling helpers pass it a String.
        return if (value >= 0) {
            String.format(unitFormat, value)
        } else {
            context.getString(R.string.info_hot_zones_value_empty)
        }
    }

    @JvmStatic
    fun formatValueOrDash(context: Context, value: Float, unitFormat: String): String {
        return if (value >= 0) {
            // unitFormat is applied to the percent text in both branches, so surrounding unit text
            // still appears around the dash.
            String.format(unitFormat, value.toPercentOneDecimal())
        } else {
            String.format(unitFormat, context.getString(R.string.dash))
        }
    }

    @JvmStatic
    fun formatTenths(context: Context, value: Float, unitFormat: String): String {
        return if (value >= 0) {
            // Formats in two stages: tenths_format shapes the number, and the result is then
            // inserted into unitFormat.
            val tenths = String.format(context.getString(R.string.tenths_format), value)
            String.format(unitFormat, tenths)
        } else {
            String.format(unitFormat, context.getString(R.string.dash))
        }
    }

    @JvmStatic
    fun formatIntOrDash(context: Context, value: Int, unitFormat: String): String {
        return if (value >= 0) {
            String.format(unitFormat, value.toString())
        } else {
            String.format(unitFormat, context.getString(R.string.dash))
        }
    }

    fun saveSeasonInfo(seasonInfo: BaseResponse.CurrentSeason) {
        val prefs = AppPreferences(NbaApplication.nbaApplication)

        // Each field is written only when the response carries a usable value that differs from
        // the stored one, so blank or zero fields from the server never wipe stored season data.
        if (seasonInfo.seasonId.isNonZero() && prefs.seasonId != seasonInfo.seasonId) {
            prefs.seasonId = seasonInfo.seasonId
        }

        if (seasonInfo.season.isNotBlank() && prefs.season != seasonInfo.season) {
            prefs.season = seasonInfo.season
        }

        if (seasonInfo.seasonType.isNotBlank() && prefs.seasonType != seasonInfo.seasonType) {
            prefs.seasonType = seasonInfo.seasonType
        }
    }

    fun showMaintenanceDialog(
        activity: Activity,
        maintenanceText: String,
        title: String = getStringFromResource(R.string.maintenance_dialog_title)
    ) {
        // Process-wide guard. The dialog cannot be cancelled, so the flag is cleared through the
        // OK button in restartToSplash, and it no longer applies once the hosting activity is gone.
        if (dialogShowing) {
            val host = dialogActivity?.get()
            if (host != null && !host.isFinishing && !host.isDestroyed) return
        }

        dialogShowing = true
        // A weak reference keeps this process-wide singleton from holding the activity after it is
        // destroyed.
        dialogActivity = WeakReference(activity)

        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(maintenanceText)
            .setPositiveButton("OK") { dialog, _ ->
                restartToSplash(activity, dialog)
            }.setCancelable(false)
            .show()
    }

    private fun restartToSplash(activity: Activity, dialog: DialogInterface) {
        val intent = Intent(activity, SplashActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes every existing activity, leaving
        // SplashActivity alone in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra(
            "is_finishing_app", true
        )
        activity.startActivity(intent)
        // Resetting the flag after launch lets the next maintenance notice show a dialog again.
        dialogShowing = false
    }

    /**
     * 2つの年月の間の月数を計算（両端の月を含む）<br>
     * 12月から次の年の1月の計算の場合も考慮
     */
    fun monthsBetween(smallYear: Int, smallMonth: Int, largeYear: Int, largeMonth: Int): Int {
        // Counts both end months: from December of year Y to January of Y+1 gives (Y*12+1) -
        // (Y*12+12) + 1 = 2.
        return (largeYear * 12 + largeMonth) -
                (smallYear * 12 + smallMonth) + 1
    }

    fun monthsBetweenCalendars(smallCalendar: Calendar, largeCalendar: Calendar): Int {
        // getYear2 and getMonthNumber must return values on the same scale for both calendars,
        // since monthsBetween only subtracts them.
        return monthsBetween(
            smallCalendar.getYear2(),
            smallCalendar.getMonthNumber(),
            largeCalendar.getYear2(),
            largeCalendar.getMonthNumber(),
        )
    }

    fun daysBetween(cal1: Calendar, cal2: Calendar): Int {
        // The absolute difference makes argument order irrelevant, and toDays truncates, so a gap
        // of 36 hours counts as 1 day.
        val diffInMillis = Math.abs(cal1.timeInMillis - cal2.timeInMillis)
        return TimeUnit.MILLISECONDS.toDays(diffInMillis).toInt()
    }

    fun dpToPx(dp: Float, context: Context): Float {
        return dp * context.resources.displayMetrics.density
    }

    fun loadImageOrPlaceholder(url: String, target: ImageView) {
        // Without a URL there is nothing to load, so the placeholder color is set directly.
        if (url.isEmpty()) {
            target.setImageResource(R.color.tap_area)
            return
        }
        target.loadImageResources(
            url = url,
            placeholderResId = R.color.tap_area,
            errorResId = R.color.tap_area
        )
    }

    fun getUserIdList(): List<Int> {
        try {
            // Splits the stored season string on "-" and parses every part; a non-numeric part is
            // recorded to diagnostics and then rethrown to the caller.
            return AppPreferences(NbaApplication.appContext)
                .season
                .split("-")
                .map(String::toInt)
        } catch (e: NumberFormatException) {
            CdmDiagnostics.recordException(e)
            throw e
        }
    }

    fun getAppLanguage(): Language {
        // Only an English default locale gives ENGLISH; every other language falls back to
        // JAPANESE.
        val languageEN = Locale.getDefault().language == Locale.ENGLISH.language
        return if (languageEN) Language.ENGLISH else Language.JAPANESE
    }

    /**
     * Both strings need at least three dot-separated numeric parts. Comparing "1.2.3" with
     * "1.3.0", the majors are equal and 2 < 3, so the result is true; "2.0.0" against "1.5.0"
     * gives false because 2 <= 1 fails.
     */
    fun isVersionBelow(currentVersion: String, supportVersion: String): Boolean {
        val currentParts = currentVersion.split(".")
        val supportParts = supportVersion.split(".")
        if (currentParts[0].toInt() < supportParts[0].toInt()) return true
        if (currentParts[1].toInt() < supportParts[1].toInt())
            return currentParts[0].toInt() <= supportParts[0].toInt()
        return currentParts[2].toInt() < supportParts[2].toInt() &&
                currentParts[0].toInt() <= supportParts[0].toInt() &&
                currentParts[1].toInt() <= supportParts[1].toInt()
    }

    fun getDownloadErrorType(): DownloadErrorType {
        val app = NbaApplication.appContext
        return when {
            // Checks connectivity first, so NETWORK_ERROR wins over the Wi-Fi-only setting when
            // both would apply.
            !NetworkUtil.isNetworkConnected(app) -> DownloadErrorType.NETWORK_ERROR
            AppPreferences(app).isWifiOnlyDownload && !NetworkUtil.isWifiOrBluetoothConnected(app) -> DownloadErrorType.WIFI_CONNECT_ERROR
            else -> DownloadErrorType.NONE
        }
    }

    fun formatFileSize(size: Long): String {
        // Zero and negative sizes skip the logarithm, which is undefined for them.
        if (size <= 0) return "0.0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // Picks the 1024-power group: 1536 gives log10(1536)/log10(1024) ≈ 1.06, which truncates
        // to 1, and 1536/1024 formats as "1.5 KB".
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(
            size / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }

    @SuppressLint("MissingPermission")
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A null active network counts as disconnected.
        return networkInfo?.isConnected ?: false
    }

    fun hasPhoneStatePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isTablet(context: Context): Boolean {
        // Masks out the size bucket, so both LARGE and XLARGE screens count as tablets.
        return (context.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * @param type 遷移先TOP画面のタブ種類
     */
    fun startTopWithDeepLink(
        context: Context,
        deepLinkData: DeepLinkData?,
        type: TopActivity.TabType,
    ) {
        val topActivityIntent = TopActivity.createIntent(context, type, 0)
        topActivityIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        // An unsupported deep link is dropped rather than started.
        val intent = deepLinkData?.takeIf { it.isSupported() }?.toIntent(context)
        if (intent != null) {
            // Launching both intents stacks the deep-link screen above TopActivity, so pressing
            // back lands on the requested tab.
            context.startActivities(arrayOf(topActivityIntent, intent))
        } else {
            context.startActivity(topActivityIntent)
        }
    }

    /**
     * @param type: 遷移先TOP画面のタブ種類
     * @param action 遷移を実行するUiEventを受け取る処理（WeakReferenceで保持）
     */
    fun dispatchDeepLinkAction(
        context: Context,
        deepLinkData: DeepLinkData?,
        type: TopActivity.TabType,
        action: WeakReference<(BaseActivity.UiEvent) -> Unit>
    ) {
        val topActivityIntent = TopActivity.createIntent(context, type, 0)
        topActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        // If the callback has been garbage-collected, get() returns null and no navigation
        // happens.
        action.get()?.invoke(
            deepLinkData?.takeIf { it.isSupported() }?.toIntent(context)?.let {
                BaseActivity.UiEvent.StartActivities(listOf(topActivityIntent, it))
            } ?: BaseActivity.UiEvent.StartActivity(topActivityIntent),
        )
    }

    fun getLastDayOfYear(): Calendar {
        // Throws if the stored season string is not numeric; the first parsed part plus one is
        // used as the year.
        val userId = AppUtil.getUserIdList().first()
        return getEndOfMonthCalendar(userId + 1, Calendar.DECEMBER)
    }

    fun getEndOfMonthCalendar(year: Int, month: Int): Calendar {
        return Calendar.getInstance().apply {
            // clear() resets the day to 1; setting the next month and stepping back one day gives
            // the last day of the requested month. For DECEMBER, month + 1 rolls over into January
            // of the following year under the lenient calendar, so the result is December 31.
            clear()
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month + 1)
            add(Calendar.DATE, -1)
        }
    }

    fun startInitialSettingIfNeeded(context: Context, needLaunchActivity: Boolean) {
        // Skipped when the context is already the current activity, when there is no session, or
        // when the stored terms status equals the NewestAgreed ordinal. The status is stored as an
        // ordinal, so reordering AgreementState would change what stored values mean.
        if (context != NbaApplication.nbaApplication.currentActivity &&
            isLoggedIn() &&
            AppPreferences(context).currentTermsStatus !=
            AgreementState.NewestAgreed.ordinal
        ) {
            context.startActivity(
                InitialSettingActivity.createIntent(
                    context,
                    DeepLinkData.fromUrl(context, null),
                    needLaunchActivity,
                    AppPreferences(context).currentTermsStatus == AgreementState.NeedAgree.ordinal
                )
            )
        }
    }

    /**
     * Shared between showMaintenanceDialog and restartToSplash; it is true from the moment a
     * dialog is shown until its OK button is pressed.
     */
    private var dialogShowing = false

    /**
     * Identifies the activity hosting the current dialog, so a stale flag can be ignored once that
     * activity is gone.
     */
    private var dialogActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun openNotificationSettings(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // Puts the package under both the plain keys and Settings.EXTRA_APP_PACKAGE, so the
        // settings screen can read it whichever keys it expects.
        intent.putExtra("app_package", context.packageName)
        intent.putExtra("app_uid", context.applicationInfo.uid)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // NEW_TASK lets this start from a non-activity context, and EXCLUDE_FROM_RECENTS keeps the
        // settings screen out of the recents list.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        context.startActivity(intent)
    }
}
