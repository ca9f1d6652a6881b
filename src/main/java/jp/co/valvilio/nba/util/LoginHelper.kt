/*
 * Manages the app's login state: it builds the auth session launcher, restores a saved session at
 * start-up, runs browser logins that report back through a PendingIntent to a broadcast receiver,
 * and clears local and server state on logout. Every path that obtains a token goes through
 * applyToken, which sets tokenValue, the encrypted preference copy and the Token object together,
 * and clearSession resets all three. initialize must run before any member that touches client.
 * After a token is applied, loadUserSettings copies server settings, subscription and favorites
 * into AppPreferences and FavoritesCache and publishes the result through LoginStatusHolder.
 */
package jp.co.valvilio.nba.util

import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.CdmDiagnostics as Diag
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.api.FavoriteApi
import app.api.NoticeService
import app.api.PlayerService
import app.api.StandingsService
import app.api.UserApi
import app.favorite.AppPreferences
import app.favorite.FavoriteRepository
import app.favorite.FavoritesCache
import app.favorite.Language
import app.favorite.LoginStatusHolder
import app.favorite.fetchToken
import app.binding.isFreePlan
import app.binding.isPaidPlan
import app.binding.runInBackground
import app.binding.showBrowserErrorDialog
import java.util.concurrent.CancellationException
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.download.NbaDownloadTracker
import jp.co.valvilio.nba.download.DownloadInitializer
import jp.co.valvilio.nba.screen.top.TopActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import legacy.findLegacyCredential
import log.Logger
import one.auth.Session
import one.auth.AuthHosts
import one.auth.AuthSessionLauncher
import one.auth.BrowserNotFoundError
import one.auth.InvalidSessionError
import one.auth.LegacyCredential
import one.auth.MediationRequiredError
import one.auth.Prompt
import one.auth.ServiceDiscoveryError
import one.auth.SessionRequestBuilder
import one.auth.Token
import one.auth.createAuthSession
import one.auth.launchAuthSession
import one.auth.responseSession
import app.nba.model.AgreementState

object LoginHelper {
    /**
     * Built once from the application context, so the object keeps no Activity reference.
     */
    private val settings = AppPreferences(NbaApplication.appContext)
    /**
     * Assigned only by initialize; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var client: AuthSessionLauncher
    /**
     * The session that refresh, fetchToken and logout act on; null when logged out or when no
     * session was restored.
     */
    private var credential: Session? = null
    /**
     * Empty means no token in memory; hasSession treats any non-empty value as logged in without
     * further checks.
     */
    var tokenValue = ""
        private set
    private var token: Token? = null
    /**
     * Shared by restoreSession and restoreLogin to bound retries on InvalidSessionError; reset to
     * 0 on success and after giving up.
     */
    private var retryCount = 0

    /**
     * A missing token counts as expired, so refreshSessionIfNeeded tries to fetch one whenever
     * token is null.
     */
    private val isTokenExpired: Boolean
        get() = token?.isExpired() ?: true

    /**
     * Keeps the in-memory, persisted and object copies of the token in step; hasSession reads the
     * first two.
     */
    private fun applyToken(token: Token) {
        tokenValue = token.accessToken
        NbaApplication.nbaApplication.encryptedPreference.accessToken = token.accessToken
        this.token = token
    }

    /**
     * Must be called before any other member that uses client.
     */
    fun initialize(context: Context) {
        client = createAuthSession(context) {
            setClientId("YOUR_CLIENT_ID")
            setBaseUrl(AuthHosts.url("https://login.account.example"))
            securityPolicy {
                persistSessions()
            }
        }
    }

    /**
     * Returns at once if a token is in memory. If only a persisted token exists, it blocks the
     * calling thread until restoreSession finishes, then reports whether a token was applied; an
     * empty persisted token means logged out.
     */
    val hasSession: Boolean
        get() {
            if (tokenValue.isNotEmpty()) {
                return true
            }
            val savedToken = NbaApplication.nbaApplication.encryptedPreference.accessToken
            if (savedToken.isEmpty()) {
                return false
            }
            runBlocking {
                restoreSession()
            }
            return tokenValue.isNotEmpty()
        }

    /**
     * Like restoreLogin but silent: it never starts an interactive login, loads no user settings
     * and rethrows nothing.
     */
    private suspend fun restoreSession() {
        try {
            val restoredSession = client.startSession(SessionRequestBuilder().build())
            credential = restoredSession
            val restoredToken = restoredSession?.let { it.fetchToken() }
            if (restoredToken != null && restoredToken.isExpired()) {
                credential?.refresh()
            }
            if (restoredToken != null) {
                applyToken(restoredToken)
            }
            retryCount = 0
        } catch (exception: Exception) {
            // Cancellation is ignored and other errors except InvalidSessionError are only
            // reported. An InvalidSessionError is retried while retryCount is below 5, so at most
            // five extra attempts, then the session is cleared locally with isAccessTokenExpired
            // set, which skips the server logout.
            if (exception !is CancellationException) {
                if (exception !is InvalidSessionError) {
                    Diag.e(exception)
                } else if (retryCount < 5) {
                    // An invalid session is retried a limited number of times before logging out
                    retryCount++
                    restoreSession()
                } else {
                    clearSession(true)
                    retryCount = 0
                }
            }
        }
    }

    /**
     * Start-up restore that also loads user settings with isStartApp true. MediationRequiredError
     * falls back to the legacy credential login, and other errors besides cancellation and
     * InvalidSessionError are reported and rethrown to the caller.
     */
    @Throws(ServiceDiscoveryError::class)
    suspend fun restoreLogin(activity: FragmentActivity?) {
        try {
            val restoredSession = client.startSession(SessionRequestBuilder().build())
            credential = restoredSession
            val restoredToken = restoredSession?.let { it.fetchToken() }
            if (restoredToken != null && restoredToken.isExpired()) {
                credential?.refresh()
            }
            if (restoredToken != null) {
                applyToken(restoredToken)
                loadUserSettings(true)
            }
            retryCount = 0
        } catch (exception: Exception) {
            if (exception is MediationRequiredError) {
                loginWithCredential(activity)
                return
            }
            if (exception is CancellationException) {
                return
            }
            if (exception !is InvalidSessionError) {
                Diag.e(exception)
                throw exception
            }
            // An invalid session is retried a limited number of times before logging out
            if (retryCount < 5) {
                retryCount++
                restoreLogin(activity)
                return
            }
            clearSession(true)
            retryCount = 0
        }
    }

    /**
     * Resets preferences to logged-out defaults (newest terms agreed, Wi-Fi alert and both mail
     * opt-ins on, Japanese, no subscription, no read news ids) and empties the favorites cache.
     */
    private fun configureSettings(context: Context) {
        val prefs = AppPreferences(context)
        prefs.currentTermsStatus = AgreementState.NewestAgreed.ordinal
        prefs.isWifiAlert = true
        prefs.setMailOptIn(true)
        prefs.isNbaMailOptIn = true
        prefs.languageType = Language.JAPANESE.number
        prefs.currentSubscriptionResponse = null
        prefs.clearReadNewsIds()
        prefs.setHasSetLoginStatus(true)
        prefs.setBreakthroughUser(false)
        FavoritesCache.clearAll()
    }

    /**
     * With isAccessTokenExpired true the server logout and session logout are skipped; local state
     * is cleared either way.
     */
    suspend fun clearSession(isAccessTokenExpired: Boolean = false) {
        try {
            val appContext = NbaApplication.appContext
            configureSettings(appContext)
            // Read before UserSettingsSync.clear below resets it, which may run first.
            val userId = settings.loginUserId
            runInBackground {
                // Every download of the signed-in user, whatever its status (no status is -1).
                val downloads = NbaApplication.nbaApplication.downloadDatabase.getDownloadDao()
                    .getDownloadsNotInStatus(userId, -1)
                for (download in downloads) {
                    NbaDownloadTracker.requireInstance.removeDownload(download.downloadId)
                }
            }
            UserSettingsSync.clear(appContext)
            FavoriteRepository.clearFavorites()
            FavoriteRepository.clearUserIds()
            // Refreshes an expired token before the logout calls; an InvalidSessionError during
            // that refresh already triggers a nested clearSession(true).
            if (!isAccessTokenExpired) {
                refreshSessionIfNeeded()
                UserApi().logout()
                credential?.logout()
            }
        } catch (exception: Exception) {
            Diag.e(exception)
        }
        // Outside the try, so the token and login status are reset even when a step above threw.
        NbaApplication.nbaApplication.encryptedPreference.accessToken = ""
        tokenValue = ""
        credential = null
        token = null
        LoginStatusHolder.updateLoginStatus(false, false)
    }

    /**
     * Player favorites carry only content ids, resolved to full player records by a second call;
     * both caches are replaced only after all three requests return, so a failure leaves the old
     * contents.
     */
    private suspend fun loadTeamAndPlayerSettings() {
        val teamResponse = FavoriteApi().fetchFavorites("team")
        val playersListResponse =
            FavoriteApi().fetchFavorites("player").data.favoriteList
        val playersResponse =
            PlayerService().fetchPlayersByIds(playersListResponse.map { it.contentId }).data.playerList
        FavoritesCache.replaceTeams(teamResponse.data.favoriteList)
        FavoritesCache.replacePlayers(playersResponse)
    }

    /**
     * Any failing request here propagates to the caller before the login status is published;
     * isStartApp is passed through to Analytics.
     */
    private suspend fun loadUserSettings(isStartApp: Boolean = false) {
        refreshSessionIfNeeded()
        val userSettings = UserApi().fetchUser()
        val subscription = StandingsService().fetchStandings()
        settings.setHasSetLoginStatus(true)
        settings.currentTermsStatus = userSettings.data.tosAgreeStatus
        settings.isWifiAlert = userSettings.data.wifiAlertFlg == 1
        settings.isSpoiler = userSettings.data.scoreOffFlg == 1
        // Once the takeover flag is set the local value is kept; the first time, it is derived
        // from scoreOffFlg (1 gives false, anything else true) and the flag is set so later loads
        // keep the user's choice.
        settings.isShowNewComment = if (settings.isShowCommentTakeOverSettings) {
            settings.isShowNewComment
        } else {
            settings.isShowCommentTakeOverSettings = true
            userSettings.data.scoreOffFlg != 1
        }
        settings.setMailOptIn(userSettings.data.mailOptIn == 1)
        settings.isNbaMailOptIn = userSettings.data.nbaMailOptIn == 1
        // initialScreenFlg (what the menu's start-tab switch sends) 1 selects Game; any other value selects Home.
        settings.launchScreenType = (
            if (userSettings.data.initialScreenFlg == 1) {
                TopActivity.TabType.Game.ordinal
            } else {
                TopActivity.TabType.Home.ordinal
            }
        )
        settings.languageType = userSettings.data.language
        // Captured before the new subscription is stored, so the comparison below uses the plan
        // type held before this load.
        val previousPlanType = settings.currentSubscriptionResponse?.data?.product?.planId
        settings.currentSubscriptionResponse = subscription
        UserSettingsSync.save(NbaApplication.appContext, userSettings.data)
        DownloadInitializer.initialize()
        // News read while logged out is sent once the user is logged in
        settings.readNewsIds?.forEach { newsId ->
            NoticeService().markNoticeRead(newsId)
            settings.removeReadNewsId(newsId)
        }
        // The second flag is true when the new plan is paid and the previous one was free or
        // different; for example, previous null and a paid new plan gives true, since null differs
        // from any plan id.
        LoginStatusHolder.updateLoginStatus(
            true,
            isPaidPlan(subscription.data.product.planId) &&
                (isFreePlan(previousPlanType) || previousPlanType != subscription.data.product.planId)
        )
        loadTeamAndPlayerSettings()
        Analytics.onAppStart(NbaApplication.appContext, isStartApp)
    }

    /**
     * Only fetches when no token is held or it has expired; hasSession may itself block to restore
     * a persisted session first.
     */
    suspend fun refreshSessionIfNeeded() {
        if (!hasSession) {
            return
        }
        if (isTokenExpired) {
            fetchAndStoreToken()
        }
    }

    /**
     * Does nothing when credential is null; otherwise always refreshes. An InvalidSessionError
     * logs out locally, other errors are only reported.
     */
    suspend fun fetchAndStoreToken() {
        credential?.let {
            try {
                it.refresh()
                val fetchedToken = it.fetchToken()
                applyToken(fetchedToken)
            } catch (exception: Exception) {
                Diag.e(exception)
                if (exception is InvalidSessionError) {
                    clearSession(true)
                }
            }
        }
    }

    /**
     * A null activity returns without any change. A silent session start is tried first;
     * MediationRequiredError or InvalidSessionError opens the browser login, whose result arrives
     * at NewLoginBroadcastReceiver.
     */
    suspend fun authenticateWithActivity(fromActivity: FragmentActivity?) {
        fromActivity ?: return
        try {
            val request = SessionRequestBuilder().build()
            // A session started without mediation is kept and its token applied, as in restoreLogin.
            val session = client.startSession(request)
            credential = session
            applyToken(session.fetchToken())
            loadUserSettings()
        } catch (exception: Exception) {
            when (exception) {
                is MediationRequiredError, is InvalidSessionError -> {
                    loginWithNewSession(fromActivity)
                }

                is CancellationException -> {}
                else -> {
                    Diag.e(exception)
                    LoginStatusHolder.updateLoginStatus(false)
                }
            }
        }
    }

    /**
     * Migrates a legacy credential through a session with Prompt.NONE; its result goes to
     * LegacyLoginBroadcastReceiver, which skips the server login call and the Login event.
     */
    private suspend fun loginWithCredential(activity: FragmentActivity?) {
        try {
            val credential = LegacyCredential.findLegacyCredential(activity)
            if (credential != null) {
                val builderRequest = SessionRequestBuilder().apply {
                    legacyCredential {
                        setUserId(credential.userId)
                        setToken(credential.token)
                    }
                }.build()
                // A found legacy credential implies an activity (its preferences were read from it).
                client.launchAuthSession(builderRequest, activity!!) {
                    setPrompts(Prompt.NONE)
                    val completionIntent = Intent(activity, LegacyLoginBroadcastReceiver::class.java)
                    // Android 12 and later require an explicit mutability flag on a PendingIntent;
                    // older versions get 0.
                    val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_MUTABLE
                    } else {
                        0
                    }
                    val callback =
                        PendingIntent.getBroadcast(activity, 0, completionIntent, flag)
                    setCompletionIntent(callback)
                }
            } else {
                // Without a credential, the comment setting is seeded once from the spoiler flag,
                // as loadUserSettings does from scoreOffFlg.
                if (!settings.isShowCommentTakeOverSettings) {
                    settings.isShowCommentTakeOverSettings = true
                    settings.isShowNewComment = !settings.isSpoiler
                }
                LoginStatusHolder.updateLoginStatus(false)
            }
        } catch (exception: Exception) {
            // Any failure, including a missing activity, logs out locally.
            clearSession(true)
            LoginStatusHolder.updateLoginStatus(false)
        }
    }

    private suspend fun loginWithNewSession(activity: FragmentActivity) {
        try {
            val builderRequest = SessionRequestBuilder().build()
            client.launchAuthSession(builderRequest, activity) {
                val completionIntent = Intent(activity, NewLoginBroadcastReceiver::class.java)
                val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE
                } else {
                    0
                }
                // Request code 0 is shared with the legacy flow; the different receiver classes
                // keep the two PendingIntents distinct.
                val callback = PendingIntent.getBroadcast(activity, 0, completionIntent, flag)
                setCompletionIntent(callback)
            }
        } catch (exception: Exception) {
            Logger.d(exception)
            if (exception is BrowserNotFoundError) {
                // Only a missing browser gets a dialog; every failure ends with the user marked
                // logged out.
                activity.showBrowserErrorDialog()
            }
            LoginStatusHolder.updateLoginStatus(false)
        }
    }

    /**
     * Finishes a browser login from its completion intent; subclasses only choose whether it
     * counts as a new login.
     */
    abstract class BaseLoginBroadcastReceiver : BroadcastReceiver() {
        abstract val isNewLogin: Boolean

        // Receives the completion intent of the browser login and finishes the session
        override fun onReceive(context: Context?, intent: Intent?) {
            // The login sequence runs in a coroutine on the main thread, which its calls leave free
            // while they wait; goAsync keeps the broadcast open until the sequence ends.
            val pendingResult = goAsync()
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val response = intent?.responseSession
                    // An intent without a session response means the login did not complete.
                    if (response == null) {
                        LoginStatusHolder.updateLoginStatus(false)
                        return@launch
                    }
                    val newSession = client.completeSession(response)
                    credential = newSession
                    val newToken = newSession.fetchToken()
                    // A token already expired on arrival clears the session with the default flag,
                    // so a server logout is attempted.
                    if (newToken.isExpired()) {
                        clearSession()
                        return@launch
                    }
                    applyToken(newToken)
                    if (isNewLogin) {
                        refreshSessionIfNeeded()
                        UserApi().login()
                        Analytics.trackEvent(AnalyticsEvent.Login)
                    }
                    loadUserSettings()
                } catch (exception: Exception) {
                    Diag.e(exception)
                    clearSession()
                }
            }.invokeOnCompletion { pendingResult.finish() }
        }
    }

    /**
     * Browser login started by loginWithNewSession; tells the server about the login and records
     * the Login event.
     */
    class NewLoginBroadcastReceiver : BaseLoginBroadcastReceiver() {
        override val isNewLogin: Boolean
            get() = true
    }

    /**
     * Completion of a legacy credential migration; loads user settings without the server login
     * call.
     */
    class LegacyLoginBroadcastReceiver : BaseLoginBroadcastReceiver() {
        override val isNewLogin: Boolean
            get() = false
    }
}
