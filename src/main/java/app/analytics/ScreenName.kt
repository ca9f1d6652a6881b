/*
 * Lists every reported screen with its base key and, for some screens, the additional keys whose
 * values must follow it. keyPath turns a constant and a map of those values into the name that is
 * sent. The order of the appended values comes from the constant's requiredKeys list, not from the
 * map. Only VideoCategoryList and VideoSubcategoryList declare required keys, so every other
 * screen's path is its base key alone, whatever map is passed.
 */
package app.analytics

/**
 * The screens reported by [Analytics.trackScreen]. [key] is the screen's key path, sent as the
 * Firebase event name and as the RAT page name (png); ReproTracker maps the constants themselves.
 * Keys stay within Firebase's event-name rules (letters, digits and "_", at most 40 characters).
 */
enum class ScreenName(
    private val key: String,
    private val requiredKeys: List<ScreenAdditionalKey> = emptyList()
) {
    // 起動・初期設定
    Launch("launch"),
    Splash("splash"),
    InitialLogin("initial_login"),
    Terms("terms"),
    TermsChanged("terms_changed"),
    InitialScoreDisplaySetting("initial_score_display_setting"),
    InitialFavoriteTeamSelection("initial_favorite_team_selection"),

    // ホーム
    Home("home"),
    PlayoffsBracket("playoffs_bracket"),
    InSeasonTournamentBracket("in_season_tournament_bracket"),

    // 試合
    GameList("game_list"),
    GameListCalendar("game_list_calendar"),
    /**
     * GameDetail has its own key next to the before, live and vod variants. Each variant extends
     * it with a suffix, and tab screens extend the variant again, e.g. game_detail_vod_versus.
     */
    GameDetail("game_detail"),
    GameDetailBefore("game_detail_before"),
    GameDetailBeforeNews("game_detail_before_news"),
    GameDetailLive("game_detail_live"),
    GameDetailLiveBoxScore("game_detail_live_box_score"),
    GameDetailLivePlayByPlay("game_detail_live_play_by_play"),
    GameDetailLiveVersus("game_detail_live_versus"),
    GameDetailVod("game_detail_vod"),
    GameDetailVodBoxScore("game_detail_vod_box_score"),
    GameDetailVodPlayByPlay("game_detail_vod_play_by_play"),
    GameDetailVodVersus("game_detail_vod_versus"),

    // ニュース
    NewsList("news_list"),
    NewsListLatest("news_list_latest"),
    NewsListPopularity("news_list_popularity"),
    NewsListFeature("news_list_feature"),
    NewsDetail("news_detail"),
    NewsTagSearchResult("news_tag_search_result"),

    // ビデオ
    VideoList("video_list"),
    /**
     * Needs a VideoCategoryId value. For example, the value "8" gives "video_category_list_8", and
     * an absent value gives "".
     */
    VideoCategoryList("video_category_list", listOf(ScreenAdditionalKey.VideoCategoryId)),
    /**
     * Both values are appended in this order, category first. "video_subcategory_list" is 22
     * characters, and two "_" separators bring it to 24, which leaves 16 characters for both ids
     * under a 40-character limit.
     */
    VideoSubcategoryList(
        "video_subcategory_list",
        listOf(ScreenAdditionalKey.VideoCategoryId, ScreenAdditionalKey.VideoSubCategoryId)
    ),
    VideoDetail("video_detail"),
    VideoTagSearchResult("video_tag_search_result"),

    // データ
    Data("data"),
    DataRanking("data_ranking"),
    DataRankingConference("data_ranking_conference"),
    DataRankingDivision("data_ranking_division"),
    DataStats("data_stats"),
    DataPlayerStats("data_player_stats"),
    DataTeamStats("data_team_stats"),

    // チーム・選手
    TeamList("team_list"),
    TeamDetail("team_detail"),
    TeamDetailInfo("team_detail_info"),
    TeamDetailSchedule("team_detail_schedule"),
    TeamDetailPlayerList("team_detail_player_list"),
    TeamDetailNewsList("team_detail_news_list"),
    TeamDetailVideoList("team_detail_video_list"),
    PlayerList("player_list"),
    PlayerListTeamFilter("player_list_team_filter"),
    PlayerListPositionFilter("player_list_position_filter"),
    PlayerDetail("player_detail"),
    PlayerDetailInfo("player_detail_info"),
    PlayerDetailNewsList("player_detail_news_list"),
    PlayerDetailVideoList("player_detail_video_list"),

    // コミュニティ
    CommunityTop("community_top"),
    CommunityTopFavoriteList("community_top_favorite_list"),
    ThreadDetail("thread_detail"),
    ThreadCreation("thread_creation"),
    ThreadCreationEditTitle("thread_creation_edit_title"),
    ThreadCreationEditBody("thread_creation_edit_body"),
    ThreadCreationEditTag("thread_creation_edit_tag"),
    CommentReport("comment_report"),

    // メニュー
    Menu("menu"),
    Favorite("favorite"),
    FavoriteGameList("favorite_game_list"),
    FavoriteVideoList("favorite_video_list"),
    FavoritePlayerList("favorite_player_list"),
    FavoriteTeamList("favorite_team_list"),
    ViewingHistory("viewing_history"),
    ViewingHistoryGameList("viewing_history_game_list"),
    ViewingHistoryVideoList("viewing_history_video_list"),
    Download("download"),
    DownloadGameList("download_game_list"),
    DownloadVideoList("download_video_list"),
    DownloadSourceSelection("download_source_selection"),
    DownloadBitrateSelection("download_bitrate_selection"),
    NoticeList("notice_list"),
    NoticeDetail("notice_detail"),
    AboutNba("about_nba"),
    Help("help"),
    InquiryRequest("inquiry_request"),
    OtherMenu("other_menu"),
    OtherMenuTerms("other_menu_terms"),
    OtherMenuPrivacyPolicy("other_menu_privacy_policy"),
    OtherMenuCompany("other_menu_company"),
    OtherMenuSpecialTransaction("other_menu_special_transaction"),
    OtherMenuOpenSourceLicense("other_menu_open_source_license"),

    // アカウント
    Account("account"),
    AccountProfileSetting("account_profile_setting"),
    AccountSubscriptionPlan("account_subscription_plan"),
    CancellationOfContractedPlan("cancellation_of_contracted_plan"),
    /**
     * The key drops the "single_game" part of the constant's name, so "account_ticket_list" is
     * what is sent. The two sub-screens extend that shorter key.
     */
    AccountSingleGameTicketList("account_ticket_list"),
    AccountSingleGameTicketListAvailable("account_ticket_list_available"),
    AccountSingleGameTicketListHistory("account_ticket_list_history"),
    AccountPushNotificationSetting("account_push_notification_setting"),
    AccountBlockUserList("account_block_user_list"),
    RegisteredDeviceList("registered_device_list"),

    // 購入
    SelectSubscription("select_subscription"),
    ConfirmSubscription("confirm_subscription");

    /**
     * The key path of the screen: its key followed by the values of the additional keys it needs
     * (e.g. "video_category_list_3"). Empty when one of those values is missing, and such a
     * screen view is not sent.
     */
    fun keyPath(additionalKeys: Map<ScreenAdditionalKey, String> = emptyMap()): String {
        // map is inline, so the return inside the lambda leaves keyPath itself: the first required
        // key missing from the map ends the call with "". An empty string present in the map
        // counts as a value, not as missing, and yields a trailing "_". Keys in the map that the
        // screen does not require are ignored.
        val values = requiredKeys.map { additionalKeys[it] ?: return "" }
        // For VideoSubcategoryList with category "3" and subcategory "12", this joins
        // ["video_subcategory_list", "3", "12"] into "video_subcategory_list_3_12".
        return (listOf(key) + values).joinToString("_")
    }
}
