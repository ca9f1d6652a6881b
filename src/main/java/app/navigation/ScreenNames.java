/*
 * Maps a screen class to the name reported for it, using a private enum whose constants each pair
 * a reported name with one class. getScreenName scans the constants in declaration order and
 * returns the name of the first one whose class is the very same Class object passed in. It
 * returns an empty string when none matches. Adding a screen means adding a constant, and the
 * constant's name, not the class, decides what callers receive.
 */
package app.navigation;

import jp.co.valvilio.nba.screen.news.NewsDetailActivity;
import jp.co.valvilio.nba.screen.news.NewsDetailFragment;

/**
 * Holds only static members, so it is used without creating an instance.
 */
public class ScreenNames {
    /**
     * Each constant's name is the screen name that getScreenName returns, and its argument is the
     * class it stands for. Constant names often differ from the class names, for example
     * TermsFragment maps to TermsOfUseFragment and TopFragment maps to HomeFragment. Renaming a
     * constant therefore changes the reported name even when the class stays the same.
     */
    private enum ScreenType {
        /**
         * Blank lines group the constants by area. Their order matters only when two constants
         * share a class, since the scan stops at the first match.
         */
        ExpandedControlsActivity(jp.co.valvilio.nba.cast.views.ExpandedControlsActivity.class),

        EventDetailFragment(jp.co.valvilio.nba.screen.event.EventDetailFragment.class),
        EventDetailActivity(jp.co.valvilio.nba.screen.event.EventDetailActivity.class),

        /**
         * The simple names cross over here: the constant TermsFragment holds TermsOfUseFragment,
         * while the class app.screen.auth.TermsFragment is reported as TermsChangedFragment.
         */
        TermsFragment(app.screen.auth.TermsOfUseFragment.class),
        ShowScoreSettingFragment(app.screen.auth.ScoreDisplayFragment.class),
        InitialSettingActivity(jp.co.valvilio.nba.screen.initialize.InitialSettingActivity.class),
        InitialFavoriteTeamFragment(app.screen.auth.FavoriteTeamFragment.class),
        OptInSettingFragment(app.screen.auth.PrivacyPolicyFragment.class),
        TermsChangedFragment(app.screen.auth.TermsFragment.class),
        WelcomeFragment(app.screen.auth.InitialLoginFragment.class),

        /**
         * These names follow no rule from the class names: SingleGameFragment is reported as
         * PastTicketsFragment and SingleGameTicketFragment as SingleGameHistoryFragment.
         */
        PastTicketsFragment(jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameFragment.class),
        AvailableTicketsFragment(jp.co.valvilio.nba.screen.purchase.singlegame.AvailableTicketFragment.class),
        SingleGameHistoryFragment(jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameTicketFragment.class),
        SingleGameHistoryActivity(jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameHistoryActivity.class),

        VodSourceListFragment(jp.co.valvilio.nba.screen.download.DownloadSourceFragment.class),
        DownloadPlayerActivity(jp.co.valvilio.nba.screen.download.DownloadPlayerActivity.class),
        DownloadBitrateListActivity(jp.co.valvilio.nba.screen.download.DownloadBitrateListActivity.class),

        TeamRosterFragment(jp.co.valvilio.nba.screen.team.TeamRosterFragment.class),
        TeamScheduleChildFragment(jp.co.valvilio.nba.screen.team.TeamGamesFragment.class),
        /**
         * TeamDetailFragment is reported as TeamNewsFragment, and TeamFragment as
         * TeamVideoFragment.
         */
        TeamNewsFragment(jp.co.valvilio.nba.screen.team.TeamDetailFragment.class),
        TeamScheduleFragment(jp.co.valvilio.nba.screen.team.TeamScheduleFragment.class),
        TeamInfoFragment(jp.co.valvilio.nba.screen.team.TeamInfoTabFragment.class),
        TeamInfoActivity(jp.co.valvilio.nba.screen.team.TeamInfoActivity.class),
        TeamVideoFragment(jp.co.valvilio.nba.screen.team.TeamFragment.class),

        VideoDetailFragment(jp.co.valvilio.nba.screen.video.VideoDetailFragment.class),
        VideoDetailActivity(jp.co.valvilio.nba.screen.video.VideoDetailActivity.class),

        SearchFragment(jp.co.valvilio.nba.screen.search.SearchFragment.class),
        SearchActivity(jp.co.valvilio.nba.screen.search.SearchActivity.class),

        GameDetailActivity(jp.co.valvilio.nba.screen.game.GameDetailActivity.class),
        /**
         * Classes in the gamedetail package share simple names with other constants:
         * gamedetail.GameDetailFragment is reported as GameVSFragment and gamedetail.GameFragment
         * as GameBoxScoreFragment. Matching compares Class objects, so same-named classes in
         * different packages never collide.
         */
        GameNewsFragment(gamedetail.GameNewsFragment.class),
        GameBoxScoreByLocationFragment(gamedetail.PlayerBoxScoreFragment.class),
        GameBoxScoreFragment(gamedetail.GameFragment.class),
        GameVSFragment(gamedetail.GameDetailFragment.class),
        GameBroadcastChildFragment(gamedetail.PlayByPlayFragment.class),
        GameBroadcastFragment(gamedetail.GamePagerFragment.class),
        GameDetailFragment(jp.co.valvilio.nba.screen.game.GameDetailFragment.class),

        SplashActivity(jp.co.valvilio.nba.screen.splash.SplashActivity.class),

        PlayerInfoActivity(jp.co.valvilio.nba.screen.player.PlayerInfoActivity.class),
        /**
         * Two different classes named PlayerFragment are listed: the one in screen.player is
         * reported as PlayerInfoFragment, and the one in menu.player as PlayerFragment.
         */
        PlayerInfoFragment(jp.co.valvilio.nba.screen.player.PlayerFragment.class),
        PlayerVideoFragment(jp.co.valvilio.nba.screen.player.PlayerVideoListFragment.class),
        PlayerNewsFragment(jp.co.valvilio.nba.screen.player.PlayerDetailFragment.class),

        NbaTvFragment(jp.co.valvilio.nba.screen.nbatv.NbaTvFragment.class),

        /**
         * Dialog constants carry names unlike their classes; for example, CountdownDialog is
         * reported as BusySorryDialogFragment and AlertDialogFragment as ErrorDialogFragment.
         */
        LiveChatBlockOrReportCompleteBottomSheetDialogFragment(app.dialog.BlockResultDialogFragment.class),
        PlayerSettingBottomDialog(app.dialog.PlayerSettingsSheet.class),
        BusySorryDialogFragment(app.dialog.CountdownDialog.class),
        NbaDialogFragment(app.dialog.AlertMessageDialog.class),
        StatsPickerDialog(app.dialog.NumberPickerDialog.class),
        LiveChatBlockOrReportBottomSheetDialogFragment(app.dialog.MessageActionSheet.class),
        ErrorDialogFragment(app.dialog.AlertDialogFragment.class),
        LiveChatBlockCancelableBottomSheetDialogFragment(app.dialog.UnblockDialogFragment.class),
        CompletionPopUpDialogFragment(app.dialog.TimedMessageDialog.class),
        LiveChatFormDialogFragment(app.dialog.ChatInputDialog.class),

        CalendarActivity(jp.co.valvilio.nba.screen.calendar.CalendarActivity.class),
        TopActivity(jp.co.valvilio.nba.screen.top.TopActivity.class),
        /**
         * RankingListFragment2 and RankingListFragment are reported under different names,
         * DataTeamRankingByTypeFragment and DataStatsRankingByTypeFragment.
         */
        DataTeamRankingByTypeFragment(app.ranking.RankingListFragment2.class),
        DataStatsRankingFragment(app.ranking.RankingTabsFragment.class),
        DataFragment(app.ranking.RankingFragment.class),
        DataStatsFragment(app.ranking.DataStatsFragment.class),
        DataStatsRankingByTypeFragment(app.ranking.RankingListFragment.class),
        DataTeamRankingFragment(app.ranking.StandingsFragment.class),
        VideoCategoryFragment(app.pages.CategoryFragment.class),
        VideoFragment(app.pages.VideoTabsFragment.class),
        VideoSubCategoryFragment(app.pages.VideoSubcategoryFragment.class),
        /**
         * The constant GameFragment holds app.calendar.GameFragment, not the gamedetail class
         * listed earlier.
         */
        GameFragment(app.calendar.GameFragment.class),
        GameChildFragment(app.calendar.GameChildFragment.class),
        TopFragment(app.home.HomeFragment.class),
        NewsFragment(news.NewsTabsFragment.class),
        NewsChildFragment(news.NewsListFragment.class),
        TaggedContentsListActivity(jp.co.valvilio.nba.screen.tag.TaggedContentsListActivity.class),

        NoticeFragment(jp.co.valvilio.nba.screen.menu.notice.NoticeListFragment.class),
        NoticeActivity(jp.co.valvilio.nba.screen.menu.notice.NoticeActivity.class),
        NoticeInfoActivity(jp.co.valvilio.nba.screen.menu.notice.NoticeInfoActivity.class),
        DownloadedActivity(jp.co.valvilio.nba.screen.menu.download.DownloadedActivity.class),

        /**
         * Most favorite constants differ from their classes: TabsFragment is reported as
         * FavoriteFragment and FavoritesFragment as FavoritePlayerFragment.
         */
        FavoriteGameFragment(app.favorites.GameListFragment.class),
        FavoriteVideoFragment(app.favorites.FavoriteVideoFragment.class),
        FavoritePlayerFragment(app.favorites.FavoritesFragment.class),
        FavoriteTeamFragment(app.favorites.FavoriteTeamListFragment.class),
        FavoriteFragment(app.favorites.TabsFragment.class),
        AccountFragment(jp.co.valvilio.nba.screen.menu.account.AccountMenuFragment.class),
        MyAccountActivity(jp.co.valvilio.nba.screen.menu.account.MyAccountActivity.class),
        ProfileFragment(jp.co.valvilio.nba.screen.menu.account.AccountProfileFragment.class),

        TeamActivity(jp.co.valvilio.nba.screen.menu.team.TeamActivity.class),
        TeamSelectFragment(jp.co.valvilio.nba.screen.menu.player.PlayerTeamFilterFragment.class),
        PositionSelectFragment(jp.co.valvilio.nba.screen.menu.player.PlayerPositionFilterFragment.class),
        PlayerActivity(jp.co.valvilio.nba.screen.menu.player.PlayerActivity.class),
        PlayerFragment(jp.co.valvilio.nba.screen.menu.player.PlayerFragment.class),

        MenuActivity(jp.co.valvilio.nba.screen.menu.MenuActivity.class),
        MenuAboutNbaActivity(jp.co.valvilio.nba.screen.menu.about.MenuAboutNbaActivity.class),
        MenuEtcActivity(jp.co.valvilio.nba.screen.menu.etc.MenuEtcActivity.class),
        LicenseActivity(jp.co.valvilio.nba.screen.menu.etc.LicenseActivity.class),

        PushSettingsActivity(jp.co.valvilio.nba.screen.menu.push.PushSettingsActivity.class),
        PushSettingsFragment(jp.co.valvilio.nba.screen.menu.push.PushSettingsFragment.class),

        CommunityTopFragment(jp.co.valvilio.nba.screen.menu.community.CommunityTopFragment.class),
        TextInputFragment(jp.co.valvilio.nba.screen.menu.community.TextInputFragment.class),
        MenuCommunityFragment(jp.co.valvilio.nba.screen.menu.community.CommunityFragment.class),
        MenuCommunityActivity(jp.co.valvilio.nba.screen.menu.community.MenuCommunityActivity.class),
        ThreadListActivity(jp.co.valvilio.nba.screen.menu.community.ThreadListActivity.class),
        TagInputFragment(jp.co.valvilio.nba.screen.menu.community.TagSearchFragment.class),
        CommunityFavoriteFragment(jp.co.valvilio.nba.screen.menu.community.CommunityFavoriteFragment.class),
        CommunityPostedFragment(jp.co.valvilio.nba.screen.menu.community.CommunityPostedFragment.class),
        /**
         * ThreadCreateFragment holds CommunityMenuFragment and ThreadListFragment holds
         * TagThreadListFragment, just as TagInputFragment holds TagSearchFragment.
         */
        ThreadCreateFragment(jp.co.valvilio.nba.screen.menu.community.CommunityMenuFragment.class),
        ThreadListFragment(jp.co.valvilio.nba.screen.menu.community.TagThreadListFragment.class),
        CommentReportActivity(jp.co.valvilio.nba.screen.menu.community.CommentReportActivity.class),
        ThreadDetailActivity(jp.co.valvilio.nba.screen.menu.community.ThreadDetailActivity.class),
        ThreadCreateActivity(jp.co.valvilio.nba.screen.menu.community.ThreadCreateActivity.class),

        MenuFragment(jp.co.valvilio.nba.screen.menu.MenuFragment.class),

        WebViewActivity(jp.co.valvilio.nba.screen.webview.WebViewActivity.class),
        ChatBlockListActivity(jp.co.valvilio.nba.screen.chat.ChatBlockListActivity.class),
        /**
         * These two use the imported classes, so the simple names resolve to that news package.
         */
        NewsDetailFragment(NewsDetailFragment.class),
        NewsDetailActivity(NewsDetailActivity.class);

        /**
         * Set once by the constructor and compared by reference in getScreenName; every constant
         * passes a class literal, so it is never null.
         */
        private Class<?> screenClass;

        ScreenType(Class<?> screenClass) {
            this.screenClass = screenClass;
        }

        /**
         * Static accessor that takes the constant as an argument. Its raw Class return type has no
         * effect on the caller, which only compares the result with ==.
         */
        static Class getScreenClass(ScreenType screenType) {
            return screenType.screenClass;
        }
    }

    /**
     * Scans every constant on each call, so the cost grows with the enum's size. A subclass of a
     * listed class, an unlisted class, or null each give an empty string, since only an exact
     * Class match counts. When two constants share a class, the one declared first wins.
     */
    public static String getScreenName(Class<?> screenClass) {
        for (ScreenType screenType : ScreenType.values()) {
            if (ScreenType.getScreenClass(screenType) == screenClass) {
                return screenType.name();
            }
        }

        // An empty string rather than null, so callers always get a non-null name for unmapped
        // screens.
        return "";
    }
}
