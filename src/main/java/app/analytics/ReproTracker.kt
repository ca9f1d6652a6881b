/*
 * Sends analytics to the Repro SDK by translating screen and event enums into fixed Japanese
 * display names held in three companion maps. Anything without a map entry is skipped without
 * error. initialize does the SDK setup, writes fixed profile values and the A/B control group, and
 * subscribes to login status so that the user ID and login profile follow later changes. Purchase
 * completions produce a plain track plus, when an ID and a price are present, a separate
 * trackPurchase in JPY.
 */
package app.analytics

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.favorite.LoginStatusHolder
import io.repro.android.Repro
import io.repro.android.tracking.PurchaseProperties
import jp.co.valvilio.nba.NbaApplication

class ReproTracker : AnalyticsTracker {
    companion object {
        private val screenNames = mapOf(
            ScreenName.Launch to "アプリ起動_01",
            ScreenName.Terms to "【画面】利用規約確認",
            ScreenName.TermsChanged to "【画面】利用規約改定確認",
            ScreenName.Home to "【画面】ホーム",
            ScreenName.GameList to "【画面】試合を見る",
            ScreenName.GameDetail to "【画面】試合詳細",
            ScreenName.GameDetailBefore to "【画面】配信前試合詳細",
            ScreenName.GameDetailLive to "【画面】配信中試合詳細",
            ScreenName.GameDetailVod to "【画面】配信終了試合詳細",
            ScreenName.NewsList to "【画面】ニュース",
            ScreenName.NewsDetail to "【画面】ニュース詳細",
            ScreenName.VideoList to "【画面】ビデオ",
            ScreenName.VideoDetail to "【画面】ビデオ詳細",
            ScreenName.TeamDetail to "【画面】チーム詳細",
            ScreenName.PlayerDetail to "【画面】選手詳細",
            ScreenName.SelectSubscription to "【画面】視聴プランの選択",
            ScreenName.ConfirmSubscription to "【画面】購入内容確認",
        )
        /**
         * Read only by trackClick, so a constant listed here is never sent through trackEvent.
         */
        private val tapEventNames = mapOf(
            AnalyticsEventName.TapLoginLater to "【タップ】今はログインしない",
            AnalyticsEventName.TapLogin to "【タップ】ログイン",
            AnalyticsEventName.TapGameInitialPlay to "【タップ】試合初めから再生",
            AnalyticsEventName.TapGameLivePlay to "【タップ】試合LIVE再生",
            AnalyticsEventName.TapGamePlay to "【タップ】試合VOD再生",
            AnalyticsEventName.TapEventInitialPlay to "【タップ】イベント初めから再生",
            AnalyticsEventName.TapEventLivePlay to "【タップ】イベントLIVE再生",
            AnalyticsEventName.TapEventPlay to "【タップ】イベントVOD再生",
            AnalyticsEventName.TapVideoPlay to "【タップ】ビデオ再生",
            AnalyticsEventName.TapNbaTVPlay to "【タップ】NBA_TV_再生",
            AnalyticsEventName.TapLeaguePassAnnual to "【タップ】LeaguePass年額",
            AnalyticsEventName.TapLeaguePassMonthly to "【タップ】LeaguePass月額",
            AnalyticsEventName.TapTeamPassAnnual to "【タップ】TeamPass年額",
            AnalyticsEventName.TapTeamPassMonthly to "【タップ】TeamPass月額",
            AnalyticsEventName.TapBasicPassAnnual to "【タップ】BasicPass年額",
            AnalyticsEventName.TapBasicPassMonthly to "【タップ】BasicPass月額",
            AnalyticsEventName.NewsCommentPost to "【タップ】ニュースコメント投稿",
            AnalyticsEventName.VideoCommentPost to "【タップ】ビデオコメント投稿",
        )
        /**
         * Also holds Login, which trackEvent sends through its generic branch with params rather
         * than as a purchase.
         */
        private val purchaseEventNames = mapOf(
            AnalyticsEventName.Login to "【完了】ログイン",
            AnalyticsEventName.BuyLeaguePassAnnual to "【完了】LeaguePass年額",
            AnalyticsEventName.BuyLeaguePassMonthly to "【完了】LeaguePass月額",
            AnalyticsEventName.BuyTeamPassAnnual to "【完了】TeamPass年額",
            AnalyticsEventName.BuyTeamPassMonthly to "【完了】TeamPass月額",
            AnalyticsEventName.BuyBasicPassAnnual to "【完了】BasicPass年額",
            AnalyticsEventName.BuyBasicPassMonthly to "【完了】BasicPass月額",
        )
    }

    @SuppressLint("CheckResult")
    override fun initialize(application: Application) {
        // In-app messages are switched off on foreground transitions before setup;
        // enableInAppMessages switches them back on for a given Activity.
        Repro.disableInAppMessagesOnForegroundTransition()
        Repro.setup(application, "YOUR_REPRO_SDK_TOKEN")
        Repro.enablePushNotification()
        Repro.setStringUserProfile("OS", "Android")
        Repro.setStringUserProfile("アプリバージョン", "5.2.2")
        // Both this and the following setUserId read the stored sequential ID once, and both do
        // nothing when it is 0.
        setControlGroup()

        // プロフィール側を合わせる
        setUserId()
        // The returned subscription is not stored, hence the CheckResult suppression. On logout
        // only the login profile changes; nothing here clears the user ID.
        LoginStatusHolder.loginStatus.subscribe {
            if (it.isLoggedIn) {
                // setUserId re-reads preferences, so if the stored ID is still 0 when login is
                // emitted, no user ID is set.
                setUserId()
                setLoginProfile(true)
            } else {
                setLoginProfile(false)
            }
        }
    }

    /**
     * The notification setting is read at call time, so the profile shows ON or OFF as it was when
     * Analytics.initialize ran.
     */
    override fun onAppReady(context: Context) {
        Repro.setStringUserProfile(
            "OS側のPUSH通知許諾",
            if (AppUtil.areNotificationsEnabled()) "ON" else "OFF"
        )
    }

    /**
     * This writes the same profile key as the login subscription, so whichever runs last decides
     * the stored value.
     */
    override fun setLoggedIn(isLoggedIn: Boolean) {
        setLoginProfile(isLoggedIn)
    }

    override fun trackScreen(
        screenName: ScreenName,
        additionalKeys: Map<ScreenAdditionalKey, String>,
        params: Map<String, String>
    ) {
        // Screens without an entry return before tracking, and additionalKeys is never used by
        // this tracker.
        val name = screenNames[screenName] ?: return
        Repro.track(name, params)
    }

    override fun trackClick(
        eventName: AnalyticsEventName,
        params: Map<String, String>
    ) {
        val name = tapEventNames[eventName] ?: return
        Repro.track(name, params)
    }

    override fun trackEvent(
        eventName: AnalyticsEventName,
        params: Map<String, String>
    ) {
        val name = purchaseEventNames[eventName] ?: return
        // Pass purchases are tracked twice: once by name without params, then as a purchase
        // record.
        when (eventName) {
            AnalyticsEventName.BuyLeaguePassAnnual,
            AnalyticsEventName.BuyLeaguePassMonthly,
            AnalyticsEventName.BuyTeamPassAnnual,
            AnalyticsEventName.BuyTeamPassMonthly,
            AnalyticsEventName.BuyBasicPassAnnual,
            AnalyticsEventName.BuyBasicPassMonthly -> {
                Repro.track(name)
                val contentId = params["purchase_content_id"]
                val price = params["price"]
                if (contentId != null && price != null) {
                    val properties = PurchaseProperties()
                    // If purchase_content_name is absent, the null from the map lookup is passed
                    // as is.
                    properties.setContentName(params["purchase_content_name"])
                    Repro.trackPurchase(
                        contentId,
                        price.toDouble(),
                        "JPY",
                        properties
                    )
                }

            }
            else -> Repro.track(name, params)
        }
    }

    override fun setDeviceToken(deviceToken: String?) {
        // A null token returns early, so no registration ID is sent.
        if (deviceToken == null) return
        Repro.setPushRegistrationID(deviceToken)
    }

    fun setAttribution(attributionType: Analytics.AttributionType, attributionValue: String) {
        // The when is exhaustive, so adding an AttributionType constant requires a new branch
        // here.
        val type = when(attributionType) {
            Analytics.AttributionType.Network -> "[Adjust]Network"
            Analytics.AttributionType.Campaign -> "[Adjust]Campaign"
            Analytics.AttributionType.AdGroup -> "[Adjust]Adgroup"
            Analytics.AttributionType.Creative -> "[Adjust]Creative"
        }
        Repro.setStringUserProfile(type, attributionValue)
    }

    fun enableInAppMessages(activity: Activity) {
        Repro.enableInAppMessagesOnForegroundTransition(activity)
    }

    private fun setUserId() {
        // Relies on NbaApplication.appContext being set before initialize runs.
        val preferences = AppPreferences (NbaApplication.appContext)
        val sequentialId = preferences.loginUserSequentialId
        if (sequentialId == 0) return // 未ログイン
        Repro.setUserID(sequentialId.toString())
    }

    /** ログインユーザーをA/Bグルーピング */
    private fun setControlGroup() {
        val preferences = AppPreferences (NbaApplication.appContext)
        val sequentialId = preferences.loginUserSequentialId
        if (sequentialId == 0) return // 未ログイン
        // Splits users by parity: ID 7 gives 1 and ID 12 gives 0.
        Repro.setIntUserProfile("コントロールグループ", sequentialId.rem(2))
    }

    /** ログイン状態をプロフィールに設定 */
    private fun setLoginProfile(isLoggedIn: Boolean) {
        // Only these two values are ever written to the login status profile.
        val loginStatus = if (isLoggedIn) "ログイン" else "未ログイン"
        Repro.setStringUserProfile("ログインステータス", loginStatus)
    }
}
