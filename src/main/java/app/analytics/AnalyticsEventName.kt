/*
 * Lists the events the app reports, each carrying a key string exposed as trackingKey. Entries are
 * grouped into tap events and completion events, and every tracker receives every constant through
 * Analytics.
 */
package app.analytics

/**
 * ReproTracker ignores trackingKey and keys its own maps by the enum constant. Changing a key
 * string therefore leaves Repro names unchanged, while removing a constant breaks those maps.
 */
enum class AnalyticsEventName(
    val trackingKey: String
) {
    // 【タップ】
    TapLoginLater("nbaa_tap_login_later"),
    TapLogin("nbaa_tap_login"),
    TapGameInitialPlay("nbaa_tap_game_initial_play"),
    TapGameLivePlay("nbaa_tap_game_live_play"),
    TapGamePlay("nbaa_tap_game_play"),
    TapEventInitialPlay("nbaa_tap_event_initial_play"),
    TapEventLivePlay("nbaa_event_live_play"),
    TapEventPlay("nbaa_tap_event_play"),
    TapVideoPlay("nbaa_tap_video_play"),
    TapNbaTVPlay("nbaa_tap_nba_tv_play"),
    TapLeaguePassAnnual("nbaa_tap_league_pass_annual"),
    TapLeaguePassMonthly("nbaa_tap_league_pass_monthly"),
    TapTeamPassAnnual("nbaa_tap_team_pass_annual"),
    TapTeamPassMonthly("nbaa_tap_team_pass_monthly"),
    TapBasicPassAnnual("nbaa_tap_basic_pass_annual"),
    TapBasicPassMonthly("nbaa_tap_basic_pass_monthly"),
    TapDownloadPlay("nbaa_tap_download_play"),

    // 【完了】
    Login("nbaa_login"), // ログイン
    /**
     * CreateThread and BuySingleGame have no entry in ReproTracker's purchase map, so Repro's
     * trackEvent returns without sending them.
     */
    CreateThread("nbaa_create_thread"), // コメント投稿
    BuyLeaguePassAnnual("nbaa_tap_buy_league_pass_annual"), // LeaguePass年額
    BuyLeaguePassMonthly("nbaa_tap_buy_league_pass_monthly"), // LeaguePass月額
    BuyTeamPassAnnual("nbaa_tap_buy_team_pass_annual"), // TeamPass年額
    BuyTeamPassMonthly("nbaa_tap_buy_team_pass_monthly"), // TeamPass月額
    BuyBasicPassAnnual("nbaa_tap_buy_basic_pass_annual"), // BasicPass年額
    BuyBasicPassMonthly("nbaa_tap_buy_basic_pass_monthly"), // BasicPass月額
    BuySingleGame("nbaa_tap_buy_single_game"), // シングルゲーム

    /**
     * These sit outside the tap group, yet ReproTracker reports them only as taps, through
     * trackClick.
     */
    NewsCommentPost("nbaa_tap_news_comment_post"),
    VideoCommentPost("nbaa_tap_video_comment_post"),

    /**
     * This constant and TapDownloadPlay have no ReproTracker entry, so Repro drops them.
     */
    TapVideoTopBanner("nbaa_tap_video_top_banner"),
    Unknown("")
}
