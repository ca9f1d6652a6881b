/*
 * Turns a layout resource id and its already inflated root view into the data binding object for
 * that layout, and answers the reverse lookups a mapper must provide. getDataBinder maps the
 * resource id to a dense index from 1 to 299 through resIdToLayoutIndex, reads the root view's tag
 * and hands both to one of six helpers chosen in blocks of 50; the helper checks the tag before it
 * constructs the binding. getLayoutId maps a tag back to a resource id, and convertBrIdToString
 * names a numeric property id, each through a nested lookup table. All tables are filled once in
 * static initializers and are only read afterwards.
 */
package jp.co.valvilio.nba;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AccountFormBinding;
import app.databinding.AccountMenuBinding;
import app.databinding.ActionButtonBindingImpl;
import app.databinding.ActivityMenuEtcBinding;
import app.databinding.ActivityMyAccountBinding;
import app.databinding.AppBarBinding;
import app.databinding.AppBarBinding2;
import app.databinding.AppBarBinding3;
import app.databinding.ToolbarBinding;
import app.databinding.AppBarBindingImpl;
import app.databinding.AppBarContainerBinding;
import app.databinding.AppBarContainerBinding2;
import app.databinding.AppBarContainerBinding3;
import app.databinding.AppBarContentBinding;
import app.databinding.AppBarFrameBinding;
import app.databinding.AppbarScreenBinding;
import app.databinding.BadgeBinding;
import app.databinding.BannerImageBinding;
import app.databinding.ButtonLabelBinding;
import app.databinding.ButtonListBinding3;
import app.databinding.ButtonsBarBinding;
import app.databinding.ButtonsBinding;
import app.databinding.CalendarBinding2;
import app.databinding.CalendarCardBinding;
import app.databinding.CalendarCardBinding2;
import app.databinding.CalendarItemBinding;
import app.databinding.CalendarLoadingBinding;
import app.databinding.CaptionBinding;
import app.databinding.CardBinding2;
import app.databinding.CardBindingImpl;
import app.databinding.HeaderBinding3Impl;
import app.databinding.CardStatusBinding;
import app.databinding.CastAppBarContentBinding;
import app.databinding.CastButtonBinding;
import app.databinding.CheckItemBinding;
import app.databinding.CheckableItemBinding;
import app.databinding.CheckboxFormBinding;
import app.databinding.ColoredDetailBinding;
import app.databinding.CollapsingToolbarBinding;
import app.databinding.CommonLeaderRowBinding;
import app.databinding.CommonRankingBinding;
import app.databinding.CommunityBinding2;
import app.databinding.CommunityBinding3;
import app.databinding.CommunityBinding5;
import app.databinding.CommunityBindingImpl;
import app.databinding.CommunityCardBinding;
import app.databinding.CommunityCardBinding2;
import app.databinding.CommunityCardBinding3;
import app.databinding.CommunityItemBinding3;
import app.databinding.CommunityListBinding3;
import app.databinding.CommunityMenuBinding2;
import app.databinding.CommunityMenuBinding3;
import app.databinding.CommunityPostBinding;
import app.databinding.CommunityScreenBinding;
import app.databinding.CommunityTopTeamsBinding2;
import app.databinding.ConstraintLayoutBinding;
import app.databinding.ConstraintTextBinding;
import app.databinding.ContainerAppBarBinding;
import app.databinding.CoordinatorBindingImpl;
import app.databinding.CountLabelBinding;
import app.databinding.CounterBinding;
import app.databinding.CounterTextBinding;
import app.databinding.DateCardBinding2;
import app.databinding.DateItemBinding;
import app.databinding.DetailTextBinding;
import app.databinding.DeviceRegistrationBinding;
import app.databinding.DownloadBinding;
import app.databinding.DownloadItemBinding2;
import app.databinding.DownloadProgressBinding;
import app.databinding.DownloadStatusBinding;
import app.databinding.DualButtonBinding2;
import app.databinding.FavoriteItemBinding;
import app.databinding.FooterBinding;
import app.databinding.FragmentChatBlockListBinding;
import app.databinding.FragmentCommunityTopBindingImpl;
import app.databinding.FragmentDownloadedBinding;
import app.databinding.FragmentFavoriteBinding;
import app.databinding.FragmentFavoritePlayerBinding;
import app.databinding.FragmentGameBoxScoreBinding;
import app.databinding.FragmentGameScoreBinding;
import app.databinding.FragmentPositionSelectBinding;
import app.databinding.FragmentVideoSubCategoryBinding;
import app.databinding.FrameBinding3;
import app.databinding.FrameWithTextBinding;
import app.databinding.GameCardBinding;
import app.databinding.GameDetailBinding;
import app.databinding.GameInfoBinding;
import app.databinding.GameInfoBinding2;
import app.databinding.GameItemBinding;
import app.databinding.HeroBannerBinding;
import app.databinding.HistoryListBinding2;
import app.databinding.HistoryListBinding4;
import app.databinding.HomeAppbarBinding;
import app.databinding.HomeBinding;
import app.databinding.ImageBinding2;
import app.databinding.ImageButtonBinding2;
import app.databinding.ImageListBinding;
import app.databinding.ImageRowBinding;
import app.databinding.ImageTextBinding3;
import app.databinding.ImageTextBinding4;
import app.databinding.ImageTitleBinding;
import app.databinding.IncludeAppbarBinding;
import app.databinding.IncludedAppbarBinding;
import app.databinding.InfoCardBinding;
import app.databinding.InfoPanelBinding;
import app.databinding.PurchaseSummaryBinding;
import app.databinding.ItemCardBinding;
import app.databinding.ItemDetailBinding3;
import app.databinding.ItemDeviceRegistrationListBinding;
import app.databinding.ItemFavoritePlayerBinding;
import app.databinding.ItemFooterBinding;
import app.databinding.ItemFrameBinding2;
import app.databinding.ItemHeaderBinding;
import app.databinding.ItemHeaderBinding2;
import app.databinding.ItemNoticeListBinding;
import app.databinding.ItemPlayerBinding;
import app.databinding.ItemRosterPlayerBinding;
import app.databinding.ItemRosterStatsBinding;
import app.databinding.ItemRowBinding;
import app.databinding.ItemStatusBindingImpl;
import app.databinding.ItemTextBinding;
import app.databinding.ItemTitleBinding2;
import app.databinding.ItemWatchHistoryGameBinding;
import app.databinding.ItemizationBinding;
import app.databinding.LayoutCompletionPopupBinding;
import app.databinding.LeaderIncludeBinding;
import app.databinding.LeaderRowContainerBinding;
import app.databinding.LeaderRowsBinding;
import app.databinding.LineStyleBinding;
import app.databinding.ListActionBinding;
import app.databinding.ListContainerBinding;
import app.databinding.ListItemBoxScorePlayerRowBinding;
import app.databinding.ListItemDataTeamRankingFooterBinding;
import app.databinding.ListItemGameNewsBinding;
import app.databinding.ListLoadingBinding;
import app.databinding.LiveChatItemBinding;
import app.databinding.LoadingBinding;
import app.databinding.LoadingBinding2;
import app.databinding.LoadingStateBinding;
import app.databinding.MainLayoutBinding2;
import app.databinding.MainToolbarBinding;
import app.databinding.MatchDetailBinding;
import app.databinding.MatchHeaderBindingImpl;
import app.databinding.MatchItemBinding;
import app.databinding.MembershipCardBinding;
import app.databinding.MenuBinding;
import app.databinding.NbaTvDetailBinding;
import app.databinding.NewsBinding;
import app.databinding.NewsCardBinding;
import app.databinding.NewsDetailBinding;
import app.databinding.NewsHeaderBinding;
import app.databinding.NewsImageBinding;
import app.databinding.NewsItemBinding3;
import app.databinding.NewsItemBinding5;
import app.databinding.NewsItemBinding6;
import app.databinding.NewsItemBinding7;
import app.databinding.NewsListBinding;
import app.databinding.NewsListBinding2;
import app.databinding.NewsLoadingBinding;
import app.databinding.NoticeBinding2;
import app.databinding.NoticeBindingImpl;
import app.databinding.PagerBinding;
import app.databinding.HeaderBinding2;
import app.databinding.PlaybackPanelBinding;
import app.databinding.PlayerBarBinding;
import app.databinding.PlayerBinding;
import app.databinding.PlayerControlBinding;
import app.databinding.PlayerControlsBinding;
import app.databinding.PlayerControlsBinding3;
import app.databinding.PlayerControlsBinding4;
import app.databinding.PlayerDebugBinding;
import app.databinding.PlayerInfoBinding;
import app.databinding.PlayerItemBinding;
import app.databinding.PlayerScreenBinding;
import app.databinding.PlayerSettingsBinding;
import app.databinding.PlayerTeamToggleBinding;
import app.databinding.ProfileBinding;
import app.databinding.ProfileDetailBinding2;
import app.databinding.ProgressBinding;
import app.databinding.ProgressFrameBinding2;
import app.databinding.ProgressListBinding;
import app.databinding.ProgressListBinding2;
import app.databinding.ProgressRefreshBinding;
import app.databinding.PushSettingsBinding2;
import app.databinding.RankingContainerBinding;
import app.databinding.RankingListBinding;
import app.databinding.RankingRowContainerBinding;
import app.databinding.RankingRowContainerBinding2;
import app.databinding.RecordStatsBinding;
import app.databinding.RecyclerRefreshBinding2;
import app.databinding.RecyclerScrollBinding;
import app.databinding.RefreshListBinding11;
import app.databinding.RefreshListBinding2;
import app.databinding.RefreshListBinding4;
import app.databinding.RefreshListBinding5;
import app.databinding.RefreshListBinding7;
import app.databinding.RefreshListBinding8;
import app.databinding.RefreshableListBinding;
import app.databinding.ResultsBinding;
import app.databinding.RoundCardBinding;
import app.databinding.ScoreItemBinding;
import app.databinding.ScoreSummaryBinding;
import app.databinding.ScreenHomeBinding;
import app.databinding.ScreenWithAppBarBinding;
import app.databinding.ScrollBarBinding;
import app.databinding.ScrollBarListBinding3;
import app.databinding.ScrollBarListBinding5;
import app.databinding.ScrollBarListBinding6;
import app.databinding.ScrollListBinding;
import app.databinding.ScrollListBinding3;
import app.databinding.ScrollableListBinding2;
import app.databinding.SearchBarBinding2;
import app.databinding.SearchScreenBinding;
import app.databinding.SearchSummaryBinding;
import app.databinding.SectionHeaderBinding;
import app.databinding.SeatInfoBinding;
import app.databinding.SettingsBindingImpl;
import app.databinding.ShapeImageBinding;
import app.databinding.ShootStatsBinding;
import app.databinding.SimpleTabPagerBinding;
import app.databinding.SingleGameInfoBindingImpl;
import app.databinding.SingleGamePurchaseBinding;
import app.databinding.SingleGamePurchaseBinding2;
import app.databinding.SingleTextBinding;
import app.databinding.SingleTextBinding2;
import app.databinding.SingleTextBinding4;
import app.databinding.StandingsBindingImpl;
import app.databinding.StatsDetailBinding;
import app.databinding.StatsDetailBinding2;
import app.databinding.StatsItemBinding;
import app.databinding.StatsPanelBinding;
import app.databinding.StatsScrollBinding;
import app.databinding.StatsToggleBinding;
import app.databinding.StyledBadgeBinding;
import app.databinding.SubscriptionStatusBinding;
import app.databinding.SwipeListLayoutBinding;
import app.databinding.SwipeRefreshBinding;
import app.databinding.SwipeTabsBinding;
import app.databinding.TabBarBinding;
import app.databinding.TabPagerBinding11;
import app.databinding.TabPagerBinding4;
import app.databinding.TabPagerBinding8;
import app.databinding.TabPagerHostBinding;
import app.databinding.TableItemGameScoreBinding;
import app.databinding.TableItemGameScoreTeamBinding;
import app.databinding.TabsBinding2;
import app.databinding.TabsLayoutBinding;
import app.databinding.TagLayoutBinding;
import app.databinding.TeamBadgeBinding;
import app.databinding.TeamDetailTabTabletBinding;
import app.databinding.TeamGameBinding;
import app.databinding.TeamHeaderBinding;
import app.databinding.TeamInfoBinding;
import app.databinding.TeamInfoBinding2;
import app.databinding.TeamInfoBinding3;
import app.databinding.TeamLoadingBinding;
import app.databinding.TeamRowBinding;
import app.databinding.TeamScheduleItemBinding;
import app.databinding.TeamStatsBinding2;
import app.databinding.TextBackgroundBinding;
import app.databinding.TextInputFormBinding;
import app.databinding.TextOnlyBinding3;
import app.databinding.TextViewBinding;
import app.databinding.ThreadItemBinding;
import app.databinding.ThreeImageBinding;
import app.databinding.ThumbnailBinding2;
import app.databinding.TitleBinding2;
import app.databinding.TitleOnlyBinding;
import app.databinding.TitleSubtitleBinding;
import app.databinding.TitleSubtitleBinding2;
import app.databinding.TitleSubtitleBinding3;
import app.databinding.TitleTextBinding;
import app.databinding.TitleTextBinding2;
import app.databinding.TitleTextBinding4;
import app.databinding.ToggleItemBinding;
import app.databinding.ToggleTextBinding;
import app.databinding.ToolbarContentBinding;
import app.databinding.ToolbarItemBinding;
import app.databinding.ToolbarLayoutBinding;
import app.databinding.TopHomeBinding2;
import app.databinding.TouchScrollBinding;
import app.databinding.TwoTextBinding;
import app.databinding.VideoCardBinding;
import app.databinding.VideoCardBinding2;
import app.databinding.VideoControlsBinding;
import app.databinding.VideoControlsBinding2;
import app.databinding.VideoFragmentBinding;
import app.databinding.VideoItemBinding;
import app.databinding.VideoItemBinding2;
import app.databinding.VideoListBinding;
import app.databinding.ViewAdPlaybackControllerBinding;
import app.databinding.ViewChangeHighlightBinding;
import app.databinding.ViewHomeNewestCommentBinding;
import app.databinding.ViewLeaderRowWhiteBinding;
import app.databinding.ViewLiveChatFormBinding;
import app.databinding.ViewNbaTvPlaybackBinding;
import app.databinding.ViewPagerTabBinding;
import app.databinding.ViewThatDayGameListBinding;
import app.databinding.WebViewBinding2;

/**
 * Every table this class reads is static, and the class itself has no instance fields, so any
 * number of instances give identical answers and calls for different views do not affect each
 * other. Layouts it does not hold come back as null from getDataBinder or as 0 from getLayoutId
 * rather than as an error. collectDependencies names the one further mapper this class lists.
 * Because the tables are filled in static initializers and never changed afterwards, concurrent
 * lookups only read shared data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Handles indices 1 to 50, the block that getDataBinder selects when (index - 1) / 50 is 0. Each
   * case accepts exactly one tag string and builds one binding class on the given view; nothing is
   * inflated here, the view already exists. Any other tag for a known index throws, so a view
   * inflated from one layout is never wrapped in the binding class of another. The tag is never
   * null on entry, because getDataBinder rejects a null tag before it calls any helper.
   */
  private final ViewDataBinding bindLayouts1To50(
      DataBindingComponent component,
      View view,
      int layoutId,
      Object tag) {
    // The switch runs on the dense index, not on the resource id, so the case labels are small
    // consecutive numbers, which javac can compile to a table switch with a single bounds check
    // instead of a chain of comparisons. Resource ids are assigned by the resource build and are
    // not consecutive, so the index in resIdToLayoutIndex is the only value that lines up with
    // these labels; a case label must always equal the index stored for the same layout.
    switch(layoutId) {
      // Worked route: R.layout.activity_about_sending is stored with index 1 in
      // resIdToLayoutIndex, getDataBinder computes (1 - 1) / 50 = 0 and calls this helper, and the
      // switch lands on this case. From here the tag alone decides between returning
      // HomeAppbarBinding and throwing; the resource id is no longer consulted, and nothing from
      // an earlier call is reused, so each successful call returns a newly constructed binding
      // object.
      case 1:
        // The string literal is the receiver of equals, so a tag that is not a String, for example
        // an Integer or a view holder some other code stored with setTag, simply compares false
        // and falls through to the exception instead of causing a ClassCastException. The expected
        // text has three parts: the layout folder, the resource name, and the suffix _0. All three
        // must match exactly; a tag that differs only in its folder, such as the sw600dp form used
        // in case 245, is rejected here.
        if ("layout/activity_about_sending_0".equals(tag)) {
          return new HomeAppbarBinding(component, view);
        }
        // Thrown when the index is known but the view carries a different tag, for example a root
        // inflated from activity_chat_block_list passed together with the id of
        // activity_about_sending. String concatenation calls toString on the tag, so the message
        // shows whatever object was found on the view, which helps to see which layout the view
        // really came from. It cannot print null here, because a null tag is stopped in
        // getDataBinder before any helper runs.
        throw new IllegalArgumentException("The tag for activity_about_sending is invalid. Received: " + tag);
      // Every case ends in either return or throw, so no case can fall through into the next one
      // even though none of them has a break. A new case must keep that shape; a case that neither
      // returns nor throws would fall into the following case and test the next layout's tag
      // against this view, which would then throw with the wrong layout name in its message.
      case 2:
        if ("layout/activity_chat_block_list_0".equals(tag)) {
          return new AppBarFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_block_list is invalid. Received: " + tag);
      case 3:
        if ("layout/activity_debug_0".equals(tag)) {
          return new SettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
      case 4:
        if ("layout/activity_device_registration_list_0".equals(tag)) {
          return new AppBarContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_registration_list is invalid. Received: " + tag);
      case 5:
        if ("layout/activity_download_list_0".equals(tag)) {
          return new ScreenWithAppBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_download_list is invalid. Received: " + tag);
      case 6:
        if ("layout/activity_download_player_0".equals(tag)) {
          return new FrameBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_download_player is invalid. Received: " + tag);
      case 7:
        if ("layout/activity_downloaded_0".equals(tag)) {
          return new CoordinatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_downloaded is invalid. Received: " + tag);
      case 8:
        if ("layout/activity_initialize_0".equals(tag)) {
          return new AppBarContainerBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_initialize is invalid. Received: " + tag);
      case 9:
        if ("layout/activity_license_0".equals(tag)) {
          return new ToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_license is invalid. Received: " + tag);
      case 10:
        if ("layout/activity_menu_0".equals(tag)) {
          return new ToolbarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_menu is invalid. Received: " + tag);
      case 11:
        if ("layout/activity_menu_about_nba_0".equals(tag)) {
          return new ScreenHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_menu_about_nba is invalid. Received: " + tag);
      case 12:
        if ("layout/activity_menu_etc_0".equals(tag)) {
          return new ActivityMenuEtcBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_menu_etc is invalid. Received: " + tag);
      case 13:
        if ("layout/activity_my_account_0".equals(tag)) {
          return new ActivityMyAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_account is invalid. Received: " + tag);
      case 14:
        if ("layout/activity_news_detail_0".equals(tag)) {
          return new NewsLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
      case 15:
        if ("layout/activity_notice_info_0".equals(tag)) {
          return new AppBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_info is invalid. Received: " + tag);
      case 16:
        if ("layout/activity_player_0".equals(tag)) {
          return new PlayerBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
      case 17:
        if ("layout/activity_push_settings_0".equals(tag)) {
          return new AppBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_push_settings is invalid. Received: " + tag);
      case 18:
        if ("layout/activity_r_service_0".equals(tag)) {
          return new ToolbarContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_r_service is invalid. Received: " + tag);
      case 19:
        if ("layout/activity_single_game_history_0".equals(tag)) {
          return new IncludeAppbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_single_game_history is invalid. Received: " + tag);
      case 20:
        if ("layout/activity_subscription_cancellation_0".equals(tag)) {
          return new AppBarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_cancellation is invalid. Received: " + tag);
      case 21:
        if ("layout/activity_subscription_plan_confirmation_0".equals(tag)) {
          return new CastAppBarContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_plan_confirmation is invalid. Received: " + tag);
      case 22:
        if ("layout/activity_tagged_contents_list_0".equals(tag)) {
          return new ContainerAppBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tagged_contents_list is invalid. Received: " + tag);
      case 23:
        if ("layout/activity_team_0".equals(tag)) {
          return new AppBarContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team is invalid. Received: " + tag);
      case 24:
        if ("layout/activity_thread_create_0".equals(tag)) {
          return new AppBarContainerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_thread_create is invalid. Received: " + tag);
      case 25:
        if ("layout/activity_thread_list_0".equals(tag)) {
          return new IncludedAppbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_thread_list is invalid. Received: " + tag);
      case 26:
        if ("layout/activity_top_0".equals(tag)) {
          return new MainLayoutBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_top is invalid. Received: " + tag);
      case 27:
        if ("layout/activity_watch_history_0".equals(tag)) {
          return new AppbarScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_history is invalid. Received: " + tag);
      case 28:
        if ("layout/activity_web_view_0".equals(tag)) {
          return new AppBarBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      // Activities, fragments, list items and banners share one index space. Indices 1 to 296
      // follow the layout names in alphabetical order, which is why banner layouts come right
      // after the activities, and 297 to 299 are appended after view_video_subcategory_tab outside
      // that order. A position in this list therefore says nothing about the kind of screen, and a
      // maintainer looking for a layout should search by its name rather than by a range.
      case 29:
        if ("layout/banner_mobile_0".equals(tag)) {
          return new BannerImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_mobile is invalid. Received: " + tag);
      case 30:
        if ("layout/banner_nba_cup_0".equals(tag)) {
          return new ThreeImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_nba_cup is invalid. Received: " + tag);
      case 31:
        if ("layout/banner_playoffs_0".equals(tag)) {
          return new ImageRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_playoffs is invalid. Received: " + tag);
      case 32:
        if ("layout/bottom_sheet_live_chat_block_or_report_0".equals(tag)) {
          return new ItemTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_live_chat_block_or_report is invalid. Received: " + tag);
      case 33:
        if ("layout/bottom_sheet_live_chat_user_block_cancelable_0".equals(tag)) {
          return new ButtonLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_live_chat_user_block_cancelable is invalid. Received: " + tag);
      case 34:
        if ("layout/bottom_sheet_live_chat_user_report_or_block_complete_0".equals(tag)) {
          return new FrameWithTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_live_chat_user_report_or_block_complete is invalid. Received: " + tag);
      case 35:
        if ("layout/common_appbar_0".equals(tag)) {
          return new MainToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_appbar is invalid. Received: " + tag);
      case 36:
        if ("layout/common_comment_footer_0".equals(tag)) {
          return new SearchBarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for common_comment_footer is invalid. Received: " + tag);
      case 37:
        if ("layout/common_input_tag_0".equals(tag)) {
          return new BadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_input_tag is invalid. Received: " + tag);
      case 38:
        if ("layout/common_input_tag_small_0".equals(tag)) {
          return new TextOnlyBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for common_input_tag_small is invalid. Received: " + tag);
      case 39:
        if ("layout/common_leader_0".equals(tag)) {
          return new LeaderRowsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_leader is invalid. Received: " + tag);
      case 40:
        if ("layout/common_leader_row_0".equals(tag)) {
          return new CommonLeaderRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_leader_row is invalid. Received: " + tag);
      case 41:
        if ("layout/common_move_btn_0".equals(tag)) {
          return new ImageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for common_move_btn is invalid. Received: " + tag);
      case 42:
        if ("layout/common_ranking_0".equals(tag)) {
          return new CommonRankingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_ranking is invalid. Received: " + tag);
      case 43:
        if ("layout/common_ranking_row_0".equals(tag)) {
          return new TeamInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_ranking_row is invalid. Received: " + tag);
      // Index 44 is handled in this helper because (44 - 1) / 50 = 0. If a layout is given a
      // different index, its case has to move to the helper for the new block as well; a case left
      // behind in the old helper is never reached, and the helper that does receive the index has
      // no matching case, so it returns null and the caller gets no binding and no error for that
      // layout.
      case 44:
        if ("layout/fragmennt_tagged_contents_list_0".equals(tag)) {
          return new TagLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragmennt_tagged_contents_list is invalid. Received: " + tag);
      case 45:
        if ("layout/fragment_about_sending_0".equals(tag)) {
          return new FooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_sending is invalid. Received: " + tag);
      case 46:
        if ("layout/fragment_available_tickets_0".equals(tag)) {
          return new SingleGamePurchaseBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_available_tickets is invalid. Received: " + tag);
      case 47:
        if ("layout/fragment_base_loadable_0".equals(tag)) {
          return new ProgressFrameBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_loadable is invalid. Received: " + tag);
      case 48:
        if ("layout/fragment_calendar_0".equals(tag)) {
          return new CalendarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
      case 49:
        if ("layout/fragment_chat_block_list_0".equals(tag)) {
          return new FragmentChatBlockListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_block_list is invalid. Received: " + tag);
      // Last index of block 0: (50 - 1) / 50 = 0. The next index, 51, gives 50 / 50 = 1, so
      // consecutive blocks meet without a gap or an overlap, and every index from 1 to 50 has
      // exactly one case in this helper. The same boundary pattern repeats at 100, 150, 200 and
      // 250 in the following helpers.
      case 50:
        if ("layout/fragment_comment_report_0".equals(tag)) {
          return new CommunityMenuBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comment_report is invalid. Received: " + tag);
    }
    // Not reachable through getDataBinder, which passes this helper only indices 1 to 50, and each
    // of those has a case above that either returns or throws. It is reached only if another
    // caller inside this class passed an index outside that range; the null then means the layout
    // is not known to this helper.
    return null;
  }

  /**
   * Handles indices 51 to 100 under the same contract as bindLayouts1To50: a known index with the
   * matching tag gives its binding, a known index with any other tag throws
   * IllegalArgumentException, and the tag is never null on entry. Splitting all 299 cases into
   * helpers of 50 keeps each method far smaller than one switch over every layout would be, while
   * getDataBinder still reaches the right case with one division.
   */
  private final ViewDataBinding bindLayouts51To100(
      DataBindingComponent component,
      View view,
      int layoutId,
      Object tag) {
    switch(layoutId) {
      // First index of this block: (51 - 1) / 50 = 1, while index 50 gives 49 / 50 = 0 and stays
      // with the previous helper. Integer division truncates, so every multiple of 50 ends its
      // block instead of starting the next one, which is the reason getDataBinder subtracts 1
      // before dividing; 51 therefore starts this block and 100 ends it.
      case 51:
        if ("layout/fragment_community_favorite_0".equals(tag)) {
          return new CommunityListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_community_favorite is invalid. Received: " + tag);
      case 52:
        if ("layout/fragment_community_posted_0".equals(tag)) {
          return new CommunityMenuBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_community_posted is invalid. Received: " + tag);
      case 53:
        if ("layout/fragment_community_top_0".equals(tag)) {
          return new FragmentCommunityTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_community_top is invalid. Received: " + tag);
      case 54:
        if ("layout/fragment_data_0".equals(tag)) {
          return new TabsLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data is invalid. Received: " + tag);
      case 55:
        if ("layout/fragment_data_stats_0".equals(tag)) {
          return new PlayerTeamToggleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_stats is invalid. Received: " + tag);
      case 56:
        if ("layout/fragment_data_stats_ranking_0".equals(tag)) {
          return new TabPagerBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_stats_ranking is invalid. Received: " + tag);
      case 57:
        if ("layout/fragment_data_stats_ranking_by_type_0".equals(tag)) {
          return new LoadingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_stats_ranking_by_type is invalid. Received: " + tag);
      case 58:
        if ("layout/fragment_data_team_ranking_0".equals(tag)) {
          return new StandingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_team_ranking is invalid. Received: " + tag);
      case 59:
        if ("layout/fragment_data_team_ranking_by_type_0".equals(tag)) {
          return new RefreshListBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_team_ranking_by_type is invalid. Received: " + tag);
      case 60:
        if ("layout/fragment_device_registration_list_0".equals(tag)) {
          return new DeviceRegistrationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_registration_list is invalid. Received: " + tag);
      case 61:
        if ("layout/fragment_download_bitrate_list_0".equals(tag)) {
          return new DownloadStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_download_bitrate_list is invalid. Received: " + tag);
      case 62:
        if ("layout/fragment_download_player_0".equals(tag)) {
          return new PlayerDebugBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_download_player is invalid. Received: " + tag);
      case 63:
        if ("layout/fragment_downloaded_0".equals(tag)) {
          return new FragmentDownloadedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downloaded is invalid. Received: " + tag);
      case 64:
        if ("layout/fragment_downloaded_tab_layout_0".equals(tag)) {
          return new TabPagerBinding11(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_downloaded_tab_layout is invalid. Received: " + tag);
      case 65:
        // The binding class built for an index is fixed only by its case, not by any naming rule,
        // so the class name and the layout name need not share wording. Renaming the layout
        // resource means editing four places together: the tag literal here, the name inside the
        // exception message, the entry in resIdToLayoutIndex and the key in InnerLayoutIdLookup.
        // Missing any one of them makes binding or the reverse lookup fail for that layout.
        if ("layout/fragment_event_detail_0".equals(tag)) {
          return new DownloadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_detail is invalid. Received: " + tag);
      case 66:
        if ("layout/fragment_favorite_0".equals(tag)) {
          return new FragmentFavoriteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite is invalid. Received: " + tag);
      case 67:
        if ("layout/fragment_favorite_game_0".equals(tag)) {
          return new LoadingStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_game is invalid. Received: " + tag);
      case 68:
        if ("layout/fragment_favorite_player_0".equals(tag)) {
          return new FragmentFavoritePlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_player is invalid. Received: " + tag);
      case 69:
        if ("layout/fragment_favorite_team_0".equals(tag)) {
          return new RefreshableListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_team is invalid. Received: " + tag);
      case 70:
        if ("layout/fragment_favorite_video_0".equals(tag)) {
          return new SwipeListLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_favorite_video is invalid. Received: " + tag);
      case 71:
        if ("layout/fragment_game_box_score_0".equals(tag)) {
          return new FragmentGameBoxScoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_box_score is invalid. Received: " + tag);
      case 72:
        if ("layout/fragment_game_box_score_by_location_0".equals(tag)) {
          return new ScrollableListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_box_score_by_location is invalid. Received: " + tag);
      case 73:
        if ("layout/fragment_game_broadcast_0".equals(tag)) {
          return new TabPagerBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_broadcast is invalid. Received: " + tag);
      case 74:
        if ("layout/fragment_game_broadcast_child_0".equals(tag)) {
          return new RefreshListBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_broadcast_child is invalid. Received: " + tag);
      case 75:
        if ("layout/fragment_game_child_0".equals(tag)) {
          return new ListLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_child is invalid. Received: " + tag);
      case 76:
        if ("layout/fragment_game_child_news_0".equals(tag)) {
          return new RefreshListBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_child_news is invalid. Received: " + tag);
      case 77:
        if ("layout/fragment_game_detail_0".equals(tag)) {
          return new GameDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_detail is invalid. Received: " + tag);
      case 78:
        if ("layout/fragment_game_list_0".equals(tag)) {
          return new HomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_list is invalid. Received: " + tag);
      case 79:
        if ("layout/fragment_game_score_0".equals(tag)) {
          return new FragmentGameScoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_score is invalid. Received: " + tag);
      case 80:
        if ("layout/fragment_home_0".equals(tag)) {
          return new TopHomeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      case 81:
        if ("layout/fragment_initial_favorite_team_0".equals(tag)) {
          return new ListActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_initial_favorite_team is invalid. Received: " + tag);
      case 82:
        if ("layout/fragment_menu_0".equals(tag)) {
          return new MenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
      case 83:
        if ("layout/fragment_menu_community_0".equals(tag)) {
          return new CommunityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_menu_community is invalid. Received: " + tag);
      case 84:
        if ("layout/fragment_my_account_0".equals(tag)) {
          return new AccountMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_account is invalid. Received: " + tag);
      case 85:
        if ("layout/fragment_my_profile_0".equals(tag)) {
          return new AccountFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
      case 86:
        if ("layout/fragment_nba_tv_0".equals(tag)) {
          return new NbaTvDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nba_tv is invalid. Received: " + tag);
      case 87:
        if ("layout/fragment_news_0".equals(tag)) {
          return new SimpleTabPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
      case 88:
        if ("layout/fragment_news_child_0".equals(tag)) {
          return new RecyclerRefreshBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_child is invalid. Received: " + tag);
      case 89:
        // NewsListBinding is also constructed in case 297 for the news_list layout. The two
        // layouts have different resource ids, different indices and different tags, and each case
        // checks only its own tag, so a root inflated from news_list and passed with the id of
        // fragment_news_detail still throws here, although the class built would have been the
        // same.
        if ("layout/fragment_news_detail_0".equals(tag)) {
          return new NewsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_detail is invalid. Received: " + tag);
      case 90:
        if ("layout/fragment_notice_info_0".equals(tag)) {
          return new NoticeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notice_info is invalid. Received: " + tag);
      case 91:
        if ("layout/fragment_notice_list_0".equals(tag)) {
          return new NoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notice_list is invalid. Received: " + tag);
      case 92:
        if ("layout/fragment_opt_in_setting_0".equals(tag)) {
          return new CheckboxFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_opt_in_setting is invalid. Received: " + tag);
      case 93:
        if ("layout/fragment_past_tickets_0".equals(tag)) {
          return new SingleGamePurchaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_past_tickets is invalid. Received: " + tag);
      case 94:
        if ("layout/fragment_player_0".equals(tag)) {
          return new TouchScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
      case 95:
        if ("layout/fragment_player_info_0".equals(tag)) {
          return new PlayerInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player_info is invalid. Received: " + tag);
      case 96:
        if ("layout/fragment_player_info_basic_0".equals(tag)) {
          return new CollapsingToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player_info_basic is invalid. Received: " + tag);
      case 97:
        if ("layout/fragment_player_news_0".equals(tag)) {
          return new RefreshListBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player_news is invalid. Received: " + tag);
      case 98:
        if ("layout/fragment_player_video_0".equals(tag)) {
          return new CalendarLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player_video is invalid. Received: " + tag);
      case 99:
        if ("layout/fragment_position_select_0".equals(tag)) {
          return new FragmentPositionSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_position_select is invalid. Received: " + tag);
      // Last index of block 1: (100 - 1) / 50 = 1, while 101 gives 100 / 50 = 2 and goes to
      // bindLayouts101To150. Like every case, this one either returns a new binding built on the
      // given view or throws; no result is cached between calls, so two calls with the same view
      // produce two separate binding objects.
      case 100:
        if ("layout/fragment_push_settings_0".equals(tag)) {
          return new PushSettingsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_push_settings is invalid. Received: " + tag);
    }
    // Not reachable through getDataBinder, which routes only indices 51 to 100 here, and each of
    // those has a returning or throwing case above. Any other index reaching this method would
    // mean it had been called directly with the wrong block, and the null it then returns would be
    // passed straight back to the caller of getDataBinder.
    return null;
  }

  /**
   * Handles indices 101 to 150 with the same tag rule as the other helpers. Worked example:
   * fragment_video_detail is stored with index 124, getDataBinder computes (124 - 1) / 50 = 2,
   * this helper's switch reaches case 124, and VideoFragmentBinding is built if the view's tag is
   * exactly the one for that layout. A view carrying the tag of another layout throws instead of
   * being bound.
   */
  private final ViewDataBinding bindLayouts101To150(
      DataBindingComponent component,
      View view,
      int layoutId,
      Object tag) {
    switch(layoutId) {
      // First index of block 2: (101 - 1) / 50 = 2. This block opens with the remaining fragment
      // layouts; the header and item layouts start further down, at 132 and 133, because the
      // indices follow the alphabetical order of the layout names and not the kind of screen.
      case 101:
        if ("layout/fragment_search_0".equals(tag)) {
          return new SearchScreenBinding(component, view);
        }
        // The name in the message is the tag without its folder prefix and without the _0 suffix.
        // When a layout is renamed, both the literal in the if line and this message have to
        // change together; otherwise the exception names a layout that no longer exists, which
        // makes a tag mismatch harder to trace back to the right file.
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      case 102:
        if ("layout/fragment_show_score_setting_0".equals(tag)) {
          return new ToggleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_show_score_setting is invalid. Received: " + tag);
      case 103:
        if ("layout/fragment_single_game_history_0".equals(tag)) {
          return new ViewPagerTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_single_game_history is invalid. Received: " + tag);
      case 104:
        if ("layout/fragment_subscription_cancellation_0".equals(tag)) {
          return new ItemizationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_cancellation is invalid. Received: " + tag);
      case 105:
        if ("layout/fragment_subscription_plan_confirmation_0".equals(tag)) {
          return new SubscriptionStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_plan_confirmation is invalid. Received: " + tag);
      case 106:
        if ("layout/fragment_tag_input_0".equals(tag)) {
          return new CommunityBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tag_input is invalid. Received: " + tag);
      case 107:
        if ("layout/fragment_team_0".equals(tag)) {
          return new TeamLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team is invalid. Received: " + tag);
      case 108:
        if ("layout/fragment_team_detail_0".equals(tag)) {
          return new MatchHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_detail is invalid. Received: " + tag);
      case 109:
        if ("layout/fragment_team_detail_schedule_0".equals(tag)) {
          return new PagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_detail_schedule is invalid. Received: " + tag);
      case 110:
        if ("layout/fragment_team_info_0".equals(tag)) {
          return new TeamInfoBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_info is invalid. Received: " + tag);
      case 111:
        if ("layout/fragment_team_news_0".equals(tag)) {
          return new SwipeRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_news is invalid. Received: " + tag);
      case 112:
        if ("layout/fragment_team_roster_0".equals(tag)) {
          return new RefreshListBinding11(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_roster is invalid. Received: " + tag);
      case 113:
        if ("layout/fragment_team_schedule_child_0".equals(tag)) {
          return new ProgressRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_schedule_child is invalid. Received: " + tag);
      case 114:
        if ("layout/fragment_team_select_0".equals(tag)) {
          return new ButtonListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_select is invalid. Received: " + tag);
      case 115:
        if ("layout/fragment_team_video_0".equals(tag)) {
          return new ProgressListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_video is invalid. Received: " + tag);
      case 116:
        if ("layout/fragment_terms_0".equals(tag)) {
          return new ButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
      case 117:
        if ("layout/fragment_terms_changed_0".equals(tag)) {
          return new ActionButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_changed is invalid. Received: " + tag);
      case 118:
        if ("layout/fragment_text_input_0".equals(tag)) {
          return new TextInputFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_text_input is invalid. Received: " + tag);
      case 119:
        if ("layout/fragment_thread_create_0".equals(tag)) {
          return new CommunityScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_thread_create is invalid. Received: " + tag);
      case 120:
        if ("layout/fragment_thread_detail_0".equals(tag)) {
          return new CommunityBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_thread_detail is invalid. Received: " + tag);
      case 121:
        if ("layout/fragment_thread_list_0".equals(tag)) {
          return new RefreshListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_thread_list is invalid. Received: " + tag);
      case 122:
        if ("layout/fragment_video_0".equals(tag)) {
          return new SwipeTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
      case 123:
        if ("layout/fragment_video_category_0".equals(tag)) {
          return new TabPagerHostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_category is invalid. Received: " + tag);
      case 124:
        if ("layout/fragment_video_detail_0".equals(tag)) {
          return new VideoFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_detail is invalid. Received: " + tag);
      case 125:
        if ("layout/fragment_video_sub_category_0".equals(tag)) {
          return new FragmentVideoSubCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_sub_category is invalid. Received: " + tag);
      case 126:
        if ("layout/fragment_vod_source_list_0".equals(tag)) {
          return new DownloadProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vod_source_list is invalid. Received: " + tag);
      case 127:
        if ("layout/fragment_watch_history_0".equals(tag)) {
          return new TabsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_watch_history is invalid. Received: " + tag);
      case 128:
        if ("layout/fragment_watch_history_game_list_0".equals(tag)) {
          return new HistoryListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_watch_history_game_list is invalid. Received: " + tag);
      case 129:
        if ("layout/fragment_watch_history_video_list_0".equals(tag)) {
          return new HistoryListBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_watch_history_video_list is invalid. Received: " + tag);
      case 130:
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new WebViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      case 131:
        if ("layout/fragment_welcome_0".equals(tag)) {
          return new DualButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
      case 132:
        if ("layout/header_available_ticket_number_0".equals(tag)) {
          return new CounterTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for header_available_ticket_number is invalid. Received: " + tag);
      case 133:
        if ("layout/item_available_ticket_0".equals(tag)) {
          return new PurchaseSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_available_ticket is invalid. Received: " + tag);
      case 134:
        if ("layout/item_available_ticket_header_0".equals(tag)) {
          return new SingleGameInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_available_ticket_header is invalid. Received: " + tag);
      case 135:
        if ("layout/item_calendar_0".equals(tag)) {
          return new ProfileDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar is invalid. Received: " + tag);
      case 136:
        if ("layout/item_chat_block_user_0".equals(tag)) {
          return new TeamScheduleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_block_user is invalid. Received: " + tag);
      case 137:
        if ("layout/item_common_community_card_footer_0".equals(tag)) {
          return new DateItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_community_card_footer is invalid. Received: " + tag);
      case 138:
        if ("layout/item_common_list_0".equals(tag)) {
          return new TeamRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_list is invalid. Received: " + tag);
      case 139:
        if ("layout/item_community_0".equals(tag)) {
          return new NewsCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_community is invalid. Received: " + tag);
      case 140:
        if ("layout/item_community_favorite_0".equals(tag)) {
          return new CommunityCardBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_community_favorite is invalid. Received: " + tag);
      case 141:
        if ("layout/item_community_posted_0".equals(tag)) {
          return new CommunityCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_community_posted is invalid. Received: " + tag);
      case 142:
        if ("layout/item_community_top_header_0".equals(tag)) {
          return new CommunityBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_community_top_header is invalid. Received: " + tag);
      case 143:
        if ("layout/item_community_top_teams_0".equals(tag)) {
          return new CommunityTopTeamsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_community_top_teams is invalid. Received: " + tag);
      case 144:
        if ("layout/item_community_top_thread_0".equals(tag)) {
          return new ThreadItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_community_top_thread is invalid. Received: " + tag);
      case 145:
        if ("layout/item_data_rank_team_0".equals(tag)) {
          return new ItemHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_data_rank_team is invalid. Received: " + tag);
      case 146:
        if ("layout/item_device_registration_list_0".equals(tag)) {
          return new ItemDeviceRegistrationListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_registration_list is invalid. Received: " + tag);
      case 147:
        if ("layout/item_download_bitrate_0".equals(tag)) {
          return new ItemRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_download_bitrate is invalid. Received: " + tag);
      case 148:
        if ("layout/item_download_list_0".equals(tag)) {
          return new DownloadItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_download_list is invalid. Received: " + tag);
      case 149:
        if ("layout/item_event_0".equals(tag)) {
          return new RoundCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event is invalid. Received: " + tag);
      // Last index of block 2: (150 - 1) / 50 = 2, while 151 gives 150 / 50 = 3 and goes to the
      // next helper. The boundary works only because every block holds exactly 50 indices; a
      // helper given more or fewer cases than its block spans would either leave indices
      // unreachable or receive indices it cannot handle.
      case 150:
        if ("layout/item_favorite_game_0".equals(tag)) {
          return new GameCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_game is invalid. Received: " + tag);
    }
    // Not reachable through getDataBinder, since indices 101 to 150 all have a case above that
    // returns or throws. A null from here would be returned unchanged by getDataBinder, and the
    // caller could not tell it apart from an unknown resource id.
    return null;
  }

  /**
   * Handles indices 151 to 200, mostly list item layouts, under the same contract as the other
   * helpers. Worked example: item_news has index 163, (163 - 1) / 50 = 3 selects this helper, and
   * the matching tag yields NewsItemBinding3. Each case compares one literal, so the cost of a
   * call does not depend on how many layouts the table holds.
   */
  private final ViewDataBinding bindLayouts151To200(
      DataBindingComponent component,
      View view,
      int layoutId,
      Object tag) {
    switch(layoutId) {
      // First index of block 3: (151 - 1) / 50 = 3, while 150 gives 149 / 50 = 2 and stays in the
      // previous helper. As in every case, the binding is constructed on the view that was passed
      // in; the helper does not look up or create any child view itself, so the view must already
      // hold the full inflated layout.
      case 151:
        if ("layout/item_favorite_player_0".equals(tag)) {
          return new ItemFavoritePlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_player is invalid. Received: " + tag);
      case 152:
        if ("layout/item_favorite_team_0".equals(tag)) {
          return new ThumbnailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_team is invalid. Received: " + tag);
      case 153:
        if ("layout/item_game_list_0".equals(tag)) {
          return new GameInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_list is invalid. Received: " + tag);
      case 154:
        if ("layout/item_game_schedule_0".equals(tag)) {
          return new CalendarItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_schedule is invalid. Received: " + tag);
      case 155:
        if ("layout/item_game_summary_0".equals(tag)) {
          return new GameItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_summary is invalid. Received: " + tag);
      case 156:
        if ("layout/item_home_comment_0".equals(tag)) {
          return new ShapeImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_comment is invalid. Received: " + tag);
      case 157:
        if ("layout/item_home_event_0".equals(tag)) {
          return new MembershipCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_event is invalid. Received: " + tag);
      case 158:
        if ("layout/item_home_game_0".equals(tag)) {
          return new GameInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_game is invalid. Received: " + tag);
      case 159:
        if ("layout/item_home_nbatv_0".equals(tag)) {
          return new SeatInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_nbatv is invalid. Received: " + tag);
      case 160:
        if ("layout/item_initial_favorite_team_0".equals(tag)) {
          return new ItemStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_initial_favorite_team is invalid. Received: " + tag);
      case 161:
        if ("layout/item_latest_five_games_fixed_row_0".equals(tag)) {
          return new CardStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_latest_five_games_fixed_row is invalid. Received: " + tag);
      case 162:
        if ("layout/item_latest_five_games_stats_row_0".equals(tag)) {
          return new TeamStatsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_latest_five_games_stats_row is invalid. Received: " + tag);
      case 163:
        if ("layout/item_news_0".equals(tag)) {
          return new NewsItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
      case 164:
        if ("layout/item_news_caption_0".equals(tag)) {
          return new NewsItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news_caption is invalid. Received: " + tag);
      case 165:
        if ("layout/item_news_child_0".equals(tag)) {
          return new NewsItemBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news_child is invalid. Received: " + tag);
      case 166:
        if ("layout/item_news_comment_0".equals(tag)) {
          return new NewsItemBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news_comment is invalid. Received: " + tag);
      case 167:
        if ("layout/item_news_detail_0".equals(tag)) {
          return new NewsDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news_detail is invalid. Received: " + tag);
      case 168:
        if ("layout/item_news_header_0".equals(tag)) {
          return new NewsImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news_header is invalid. Received: " + tag);
      case 169:
        if ("layout/item_news_tag_0".equals(tag)) {
          return new NewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news_tag is invalid. Received: " + tag);
      case 170:
        if ("layout/item_not_favorite_player_0".equals(tag)) {
          return new ImageTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_not_favorite_player is invalid. Received: " + tag);
      case 171:
        if ("layout/item_not_favorite_team_0".equals(tag)) {
          return new ItemCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_not_favorite_team is invalid. Received: " + tag);
      case 172:
        if ("layout/item_notice_list_0".equals(tag)) {
          return new ItemNoticeListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notice_list is invalid. Received: " + tag);
      case 173:
        if ("layout/item_past_ticket_0".equals(tag)) {
          return new ScoreItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_past_ticket is invalid. Received: " + tag);
      case 174:
        if ("layout/item_player_info_stats_per_season_fixed_0".equals(tag)) {
          return new TitleSubtitleBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_player_info_stats_per_season_fixed is invalid. Received: " + tag);
      case 175:
        if ("layout/item_player_info_stats_per_season_stats_0".equals(tag)) {
          return new StatsDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_player_info_stats_per_season_stats is invalid. Received: " + tag);
      case 176:
        if ("layout/item_profile_icon_0".equals(tag)) {
          return new CheckItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_icon is invalid. Received: " + tag);
      case 177:
        if ("layout/item_roster_player_0".equals(tag)) {
          return new ItemRosterPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_roster_player is invalid. Received: " + tag);
      case 178:
        if ("layout/item_roster_stats_0".equals(tag)) {
          return new ItemRosterStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_roster_stats is invalid. Received: " + tag);
      case 179:
        if ("layout/item_search_0".equals(tag)) {
          return new SearchSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
      case 180:
        if ("layout/item_stats_player_0".equals(tag)) {
          return new PlayerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stats_player is invalid. Received: " + tag);
      case 181:
        if ("layout/item_stats_team_0".equals(tag)) {
          return new TeamHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stats_team is invalid. Received: " + tag);
      case 182:
        if ("layout/item_team_info_schedule_0".equals(tag)) {
          return new MatchItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_info_schedule is invalid. Received: " + tag);
      case 183:
        if ("layout/item_team_info_stats_per_season_0".equals(tag)) {
          return new StatsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_info_stats_per_season is invalid. Received: " + tag);
      case 184:
        if ("layout/item_team_info_stats_per_season_fixed_0".equals(tag)) {
          return new TextBackgroundBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_info_stats_per_season_fixed is invalid. Received: " + tag);
      case 185:
        if ("layout/item_thread_detail_0".equals(tag)) {
          return new CommunityPostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_thread_detail is invalid. Received: " + tag);
      case 186:
        if ("layout/item_thread_detail_comment_0".equals(tag)) {
          return new CommunityItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_thread_detail_comment is invalid. Received: " + tag);
      case 187:
        if ("layout/item_thread_list_0".equals(tag)) {
          return new CommunityCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_thread_list is invalid. Received: " + tag);
      case 188:
        if ("layout/item_topic_team_icon_0".equals(tag)) {
          return new SectionHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_team_icon is invalid. Received: " + tag);
      case 189:
        if ("layout/item_video_0".equals(tag)) {
          return new VideoItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
      case 190:
        if ("layout/item_video_category_0".equals(tag)) {
          return new VideoCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_category is invalid. Received: " + tag);
      case 191:
        if ("layout/item_video_comment_0".equals(tag)) {
          return new VideoControlsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_comment is invalid. Received: " + tag);
      case 192:
        if ("layout/item_view_hero_0".equals(tag)) {
          return new ItemTitleBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_hero is invalid. Received: " + tag);
      case 193:
        if ("layout/item_vod_source_0".equals(tag)) {
          return new NewsHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vod_source is invalid. Received: " + tag);
      case 194:
        if ("layout/item_watch_history_game_0".equals(tag)) {
          return new ItemWatchHistoryGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_watch_history_game is invalid. Received: " + tag);
      case 195:
        if ("layout/item_watch_history_video_0".equals(tag)) {
          return new VideoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_watch_history_video is invalid. Received: " + tag);
      case 196:
        if ("layout/layout_bottom_dialog_0".equals(tag)) {
          return new ImageListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_dialog is invalid. Received: " + tag);
      case 197:
        if ("layout/layout_busy_sorry_0".equals(tag)) {
          return new ItemFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_busy_sorry is invalid. Received: " + tag);
      case 198:
        if ("layout/layout_completion_popup_0".equals(tag)) {
          return new LayoutCompletionPopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_completion_popup is invalid. Received: " + tag);
      case 199:
        if ("layout/layout_playback_debug_0".equals(tag)) {
          return new HeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_playback_debug is invalid. Received: " + tag);
      // Last index of block 3: (200 - 1) / 50 = 3, while 201 gives 200 / 50 = 4 and is routed to
      // bindLayouts201To250. The exception below fires for any tag other than the one literal
      // above, including tags with a different folder prefix, so a second variant of this layout
      // would need its own if line, as case 245 has.
      case 200:
        if ("layout/layout_player_info_hot_zones_0".equals(tag)) {
          return new ShootStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_player_info_hot_zones is invalid. Received: " + tag);
    }
    // Not reachable through getDataBinder, which sends only indices 151 to 200 here, each with a
    // returning or throwing case above. The return keeps the method's contract for any index
    // outside its block.
    return null;
  }

  /**
   * Handles indices 201 to 250 under the same contract as the other helpers. It holds the only
   * case in the whole table that accepts two different tags, case 245, so it is the one place
   * where the folder part of a tag changes which binding class is built for the same resource id.
   */
  private final ViewDataBinding bindLayouts201To250(
      DataBindingComponent component,
      View view,
      int layoutId,
      Object tag) {
    switch(layoutId) {
      // First index of block 4: (201 - 1) / 50 = 4, while 200 gives 199 / 50 = 3 and stays in the
      // previous helper. Layouts in this block are mostly list item and view layouts, placed here
      // only by their alphabetical position.
      case 201:
        if ("layout/layout_player_info_latest_five_games_0".equals(tag)) {
          return new VideoListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_player_info_latest_five_games is invalid. Received: " + tag);
      case 202:
        if ("layout/layout_player_info_profile_0".equals(tag)) {
          return new InfoPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_player_info_profile is invalid. Received: " + tag);
      case 203:
        if ("layout/layout_player_info_ranking_0".equals(tag)) {
          return new StatsDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_player_info_ranking is invalid. Received: " + tag);
      case 204:
        if ("layout/layout_player_info_records_0".equals(tag)) {
          return new ResultsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_player_info_records is invalid. Received: " + tag);
      case 205:
        if ("layout/layout_player_info_stats_per_season_0".equals(tag)) {
          return new StatsPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_player_info_stats_per_season is invalid. Received: " + tag);
      case 206:
        if ("layout/layout_team_info_bio_0".equals(tag)) {
          return new DetailTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_team_info_bio is invalid. Received: " + tag);
      case 207:
        if ("layout/layout_team_info_near_schedule_0".equals(tag)) {
          return new TeamInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_team_info_near_schedule is invalid. Received: " + tag);
      case 208:
        if ("layout/layout_team_info_roster_0".equals(tag)) {
          return new MatchDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_team_info_roster is invalid. Received: " + tag);
      case 209:
        if ("layout/layout_team_info_stats_0".equals(tag)) {
          return new RecordStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_team_info_stats is invalid. Received: " + tag);
      case 210:
        if ("layout/layout_team_info_stats_per_season_0".equals(tag)) {
          return new StatsToggleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_team_info_stats_per_season is invalid. Received: " + tag);
      case 211:
        if ("layout/layout_team_info_winlate_0".equals(tag)) {
          return new ItemDetailBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_team_info_winlate is invalid. Received: " + tag);
      case 212:
        if ("layout/layout_withdrawal_confirmation_0".equals(tag)) {
          return new ButtonsBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_withdrawal_confirmation is invalid. Received: " + tag);
      case 213:
        if ("layout/list_item_box_score_player_0".equals(tag)) {
          return new ListContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_box_score_player is invalid. Received: " + tag);
      case 214:
        if ("layout/list_item_box_score_player_header_0".equals(tag)) {
          return new ConstraintTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_box_score_player_header is invalid. Received: " + tag);
      case 215:
        if ("layout/list_item_box_score_player_row_0".equals(tag)) {
          return new ListItemBoxScorePlayerRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_box_score_player_row is invalid. Received: " + tag);
      case 216:
        if ("layout/list_item_box_score_player_total_row_0".equals(tag)) {
          return new ConstraintLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_box_score_player_total_row is invalid. Received: " + tag);
      case 217:
        if ("layout/list_item_box_score_row_0".equals(tag)) {
          return new ScoreSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_box_score_row is invalid. Received: " + tag);
      case 218:
        if ("layout/list_item_chat_message_0".equals(tag)) {
          return new LiveChatItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_chat_message is invalid. Received: " + tag);
      case 219:
        if ("layout/list_item_data_team_ranking_0".equals(tag)) {
          return new NewsListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_data_team_ranking is invalid. Received: " + tag);
      case 220:
        if ("layout/list_item_data_team_ranking_footer_0".equals(tag)) {
          return new ListItemDataTeamRankingFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_data_team_ranking_footer is invalid. Received: " + tag);
      case 221:
        if ("layout/list_item_data_team_ranking_header_0".equals(tag)) {
          return new StatsScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_data_team_ranking_header is invalid. Received: " + tag);
      case 222:
        if ("layout/list_item_favorite_player_0".equals(tag)) {
          return new CheckableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_favorite_player is invalid. Received: " + tag);
      case 223:
        if ("layout/list_item_favorite_video_0".equals(tag)) {
          return new VideoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_favorite_video is invalid. Received: " + tag);
      case 224:
        if ("layout/list_item_game_news_0".equals(tag)) {
          return new ListItemGameNewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_game_news is invalid. Received: " + tag);
      case 225:
        if ("layout/list_item_game_play_by_play_0".equals(tag)) {
          return new TeamGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_game_play_by_play is invalid. Received: " + tag);
      case 226:
        if ("layout/list_item_nbatv_broadcast_schedule_header_0".equals(tag)) {
          return new TitleTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_nbatv_broadcast_schedule_header is invalid. Received: " + tag);
      case 227:
        if ("layout/list_item_nbatv_broadcast_schedule_row_0".equals(tag)) {
          return new ItemHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_nbatv_broadcast_schedule_row is invalid. Received: " + tag);
      case 228:
        if ("layout/list_item_player_0".equals(tag)) {
          return new ItemPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_player is invalid. Received: " + tag);
      case 229:
        if ("layout/list_item_player_header_0".equals(tag)) {
          return new TitleOnlyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_player_header is invalid. Received: " + tag);
      case 230:
        if ("layout/list_item_popular_tag_0".equals(tag)) {
          return new CountLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_popular_tag is invalid. Received: " + tag);
      case 231:
        if ("layout/list_item_tag_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_tag is invalid. Received: " + tag);
      case 232:
        if ("layout/list_item_tagged_news_0".equals(tag)) {
          return new DateCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_tagged_news is invalid. Received: " + tag);
      case 233:
        if ("layout/list_item_tagged_video_0".equals(tag)) {
          return new CalendarCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_tagged_video is invalid. Received: " + tag);
      case 234:
        if ("layout/list_item_team_0".equals(tag)) {
          return new TeamBadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_team is invalid. Received: " + tag);
      case 235:
        if ("layout/list_item_team_header_0".equals(tag)) {
          return new SingleTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_team_header is invalid. Received: " + tag);
      case 236:
        if ("layout/list_item_team_info_row_0".equals(tag)) {
          return new LineStyleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_team_info_row is invalid. Received: " + tag);
      case 237:
        if ("layout/list_item_team_roster_0".equals(tag)) {
          return new CardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_team_roster is invalid. Received: " + tag);
      case 238:
        if ("layout/list_item_team_title_info_row_0".equals(tag)) {
          return new StyledBadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_team_title_info_row is invalid. Received: " + tag);
      case 239:
        if ("layout/list_item_video_mini_0".equals(tag)) {
          return new CalendarCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_video_mini is invalid. Received: " + tag);
      case 240:
        if ("layout/list_section_game_play_by_play_0".equals(tag)) {
          return new TextViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_section_game_play_by_play is invalid. Received: " + tag);
      case 241:
        if ("layout/player_settings_0".equals(tag)) {
          return new PlayerSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for player_settings is invalid. Received: " + tag);
      case 242:
        if ("layout/player_settings_item_0".equals(tag)) {
          return new ToggleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for player_settings_item is invalid. Received: " + tag);
      case 243:
        if ("layout/table_item_game_score_0".equals(tag)) {
          return new TableItemGameScoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_item_game_score is invalid. Received: " + tag);
      case 244:
        if ("layout/table_item_game_score_team_0".equals(tag)) {
          return new TableItemGameScoreTeamBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_item_game_score_team is invalid. Received: " + tag);
      // team_detail_tab has one resource id and one index, 245, but two layout files, one in the
      // default folder and one in the sw600dp folder. Android picks the file at inflation time
      // from the screen configuration, so the resource id cannot tell which one was used; the tag
      // on the root view can, and the two ifs below turn that into the choice of binding class.
      case 245:
        // Worked route for the default file: index 245 gives (245 - 1) / 50 = 4, this helper runs,
        // the tag "layout/team_detail_tab_0" matches here and TabBarBinding is built. The
        // default-folder tag is tested first, but the order of the two ifs does not matter,
        // because no tag can equal both literals at once.
        if ("layout/team_detail_tab_0".equals(tag)) {
          return new TabBarBinding(component, view);
        }
        // The sw600dp qualifier selects the file Android uses when the screen's smallest width is
        // at least 600 dp. Its root carries this tag, so on such a screen the same index yields
        // TeamDetailTabTabletBinding instead of TabBarBinding. Both strings map to the same
        // resource id in InnerLayoutIdLookup, so getLayoutId returns one id for either tag.
        if ("layout-sw600dp/team_detail_tab_0".equals(tag)) {
          return new TeamDetailTabTabletBinding(component, view);
        }
        // Reached only when the tag matches neither variant; the message names team_detail_tab
        // without any folder, so it reads the same whichever variant was expected, and the
        // received tag in the message shows which folder, if any, the view actually came from.
        throw new IllegalArgumentException("The tag for team_detail_tab is invalid. Received: " + tag);
      case 246:
        if ("layout/view_about_sending_item_0".equals(tag)) {
          return new ProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_about_sending_item is invalid. Received: " + tag);
      case 247:
        if ("layout/view_ad_playback_controller_0".equals(tag)) {
          return new ViewAdPlaybackControllerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ad_playback_controller is invalid. Received: " + tag);
      case 248:
        if ("layout/view_cast_controller_0".equals(tag)) {
          return new PlayerControlsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_cast_controller is invalid. Received: " + tag);
      case 249:
        if ("layout/view_change_highlight_0".equals(tag)) {
          return new ViewChangeHighlightBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_change_highlight is invalid. Received: " + tag);
      // Last index of block 4: (250 - 1) / 50 = 4, while 251 gives 250 / 50 = 5 and goes to the
      // last helper. Together with case 245 this block holds 51 accepted tag strings for its 50
      // indices.
      case 250:
        if ("layout/view_community_0".equals(tag)) {
          return new ScrollListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_community is invalid. Received: " + tag);
    }
    // Not reachable through getDataBinder, which sends only indices 201 to 250 here, each with a
    // case above that returns or throws. For case 245 both ifs must fail before the throw, so that
    // case too never falls through to this line.
    return null;
  }

  /**
   * Receives every index for which (index - 1) / 50 is 5, that is 251 to 300. Its switch has a
   * case for each stored index from 251 to 299, so every layout in that range binds here under the
   * same tag rule as the other helpers.
   */
  private final ViewDataBinding bindLayouts251To296(
      DataBindingComponent component,
      View view,
      int layoutId,
      Object tag) {
    switch(layoutId) {
      // First index of block 5: (251 - 1) / 50 = 5. This is the last helper getDataBinder can
      // call; an index above 300 would give a block number with no branch in getDataBinder and
      // never arrive here.
      case 251:
        if ("layout/view_community_top_teams_0".equals(tag)) {
          return new ScrollBarListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_community_top_teams is invalid. Received: " + tag);
      case 252:
        if ("layout/view_download_playback_controller_0".equals(tag)) {
          return new PlayerControlsBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_download_playback_controller is invalid. Received: " + tag);
      case 253:
        if ("layout/view_download_progress_0".equals(tag)) {
          return new ProgressListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_download_progress is invalid. Received: " + tag);
      case 254:
        if ("layout/view_event_before_0".equals(tag)) {
          return new ImageTextBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_event_before is invalid. Received: " + tag);
      case 255:
        if ("layout/view_event_playback_0".equals(tag)) {
          return new PlaybackPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_event_playback is invalid. Received: " + tag);
      case 256:
        if ("layout/view_event_playback_controller_0".equals(tag)) {
          return new PlayerControlsBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for view_event_playback_controller is invalid. Received: " + tag);
      case 257:
        if ("layout/view_favorite_0".equals(tag)) {
          return new ScrollBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_favorite is invalid. Received: " + tag);
      case 258:
        if ("layout/view_favorite_player_item_0".equals(tag)) {
          return new FavoriteItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_favorite_player_item is invalid. Received: " + tag);
      case 259:
        if ("layout/view_favorite_team_item_0".equals(tag)) {
          return new ImageTextBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for view_favorite_team_item is invalid. Received: " + tag);
      case 260:
        if ("layout/view_game_0".equals(tag)) {
          return new ScrollBarListBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for view_game is invalid. Received: " + tag);
      case 261:
        if ("layout/view_game_playback_0".equals(tag)) {
          return new PlayerScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_game_playback is invalid. Received: " + tag);
      case 262:
        if ("layout/view_game_playback_controller_0".equals(tag)) {
          return new PlayerControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_game_playback_controller is invalid. Received: " + tag);
      case 263:
        if ("layout/view_game_stats_comparison_0".equals(tag)) {
          return new ColoredDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_game_stats_comparison is invalid. Received: " + tag);
      case 264:
        if ("layout/view_game_top_favorite_team_item_0".equals(tag)) {
          return new ItemFrameBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_game_top_favorite_team_item is invalid. Received: " + tag);
      case 265:
        if ("layout/view_hero_block_0".equals(tag)) {
          return new HeroBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_hero_block is invalid. Received: " + tag);
      case 266:
        if ("layout/view_home_newest_comment_0".equals(tag)) {
          return new ViewHomeNewestCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_home_newest_comment is invalid. Received: " + tag);
      case 267:
        if ("layout/view_itemization_0".equals(tag)) {
          return new TwoTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_itemization is invalid. Received: " + tag);
      case 268:
        if ("layout/view_leader_0".equals(tag)) {
          return new ScrollListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_leader is invalid. Received: " + tag);
      case 269:
        if ("layout/view_leader_item_0".equals(tag)) {
          return new LeaderIncludeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_leader_item is invalid. Received: " + tag);
      case 270:
        if ("layout/view_leader_row_gray_0".equals(tag)) {
          return new LeaderRowContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_leader_row_gray is invalid. Received: " + tag);
      case 271:
        if ("layout/view_leader_row_white_0".equals(tag)) {
          return new ViewLeaderRowWhiteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_leader_row_white is invalid. Received: " + tag);
      case 272:
        if ("layout/view_license_0".equals(tag)) {
          return new TitleSubtitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_license is invalid. Received: " + tag);
      case 273:
        if ("layout/view_live_chat_form_0".equals(tag)) {
          return new ViewLiveChatFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_live_chat_form is invalid. Received: " + tag);
      case 274:
        if ("layout/view_nba_tv_cast_controller_0".equals(tag)) {
          return new LoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_nba_tv_cast_controller is invalid. Received: " + tag);
      case 275:
        if ("layout/view_nba_tv_playback_0".equals(tag)) {
          return new ViewNbaTvPlaybackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_nba_tv_playback is invalid. Received: " + tag);
      case 276:
        if ("layout/view_nba_tv_playback_controller_0".equals(tag)) {
          return new CastButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_nba_tv_playback_controller is invalid. Received: " + tag);
      case 277:
        if ("layout/view_nba_tv_playback_start_0".equals(tag)) {
          return new ImageButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_nba_tv_playback_start is invalid. Received: " + tag);
      case 278:
        if ("layout/view_news_0".equals(tag)) {
          return new ScrollBarListBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for view_news is invalid. Received: " + tag);
      case 279:
        if ("layout/view_playback_countdown_0".equals(tag)) {
          return new CaptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_playback_countdown is invalid. Received: " + tag);
      case 280:
        if ("layout/view_playback_error_0".equals(tag)) {
          return new CounterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_playback_error is invalid. Received: " + tag);
      case 281:
        if ("layout/view_playback_login_0".equals(tag)) {
          return new ToolbarItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_playback_login is invalid. Received: " + tag);
      case 282:
        if ("layout/view_playback_purchase_0".equals(tag)) {
          return new InfoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_playback_purchase is invalid. Received: " + tag);
      case 283:
        if ("layout/view_playback_start_0".equals(tag)) {
          return new ProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_playback_start is invalid. Received: " + tag);
      case 284:
        if ("layout/view_ranking_0".equals(tag)) {
          return new RankingListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ranking is invalid. Received: " + tag);
      case 285:
        if ("layout/view_ranking_item_0".equals(tag)) {
          return new RankingContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ranking_item is invalid. Received: " + tag);
      case 286:
        if ("layout/view_ranking_row_gray_0".equals(tag)) {
          return new RankingRowContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ranking_row_gray is invalid. Received: " + tag);
      case 287:
        if ("layout/view_ranking_row_white_0".equals(tag)) {
          return new RankingRowContainerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ranking_row_white is invalid. Received: " + tag);
      case 288:
        if ("layout/view_record_0".equals(tag)) {
          return new TitleSubtitleBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_record is invalid. Received: " + tag);
      case 289:
        if ("layout/view_sort_type_0".equals(tag)) {
          return new TitleTextBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sort_type is invalid. Received: " + tag);
      case 290:
        if ("layout/view_tag_black_0".equals(tag)) {
          return new TitleBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tag_black is invalid. Received: " + tag);
      case 291:
        if ("layout/view_tag_white_0".equals(tag)) {
          return new SingleTextBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tag_white is invalid. Received: " + tag);
      case 292:
        if ("layout/view_that_day_game_list_0".equals(tag)) {
          return new ViewThatDayGameListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_that_day_game_list is invalid. Received: " + tag);
      case 293:
        if ("layout/view_video_0".equals(tag)) {
          return new RecyclerScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video is invalid. Received: " + tag);
      case 294:
        if ("layout/view_video_playback_0".equals(tag)) {
          return new PlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_playback is invalid. Received: " + tag);
      case 295:
        if ("layout/view_video_playback_controller_0".equals(tag)) {
          return new VideoControlsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_playback_controller is invalid. Received: " + tag);
      case 296:
        if ("layout/view_video_subcategory_tab_0".equals(tag)) {
          return new TitleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_subcategory_tab is invalid. Received: " + tag);
      // news_list is stored with index 297, after view_video_subcategory_tab at 296, so it sits
      // outside the alphabetical order of the other names. It builds NewsListBinding, the same
      // class as case 89, but only for its own tag; a root inflated from fragment_news_detail and
      // passed with the id of news_list is rejected here.
      case 297:
        // Like every tag in the table, this literal must equal the key stored for news_list in
        // InnerLayoutIdLookup, so that a caller that first turns the view's tag into an id with
        // getLayoutId and then calls getDataBinder reaches this same case.
        if ("layout/news_list_0".equals(tag)) {
          return new NewsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for news_list is invalid. Received: " + tag);
      case 298:
        // The per-quarter score column of the game page's head-to-head tab.
        if ("layout/layout_7f0d01bd_0".equals(tag)) {
          return new HeaderBinding3Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_7f0d01bd is invalid. Received: " + tag);
      // Highest stored index: (299 - 1) / 50 = 5, so it stays in this helper. A layout added after
      // it would get index 300, which (300 - 1) / 50 = 5 still routes here; index 301 would give 6
      // and need a new branch in getDataBinder and a new helper as well as its entry in
      // resIdToLayoutIndex.
      case 299:
        if ("layout/view_card_0".equals(tag)) {
          return new CardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_card is invalid. Received: " + tag);
    }
    // Reached for any index outside 251 to 299, including 300 if such indices were ever
    // added to resIdToLayoutIndex without a matching case.
    return null;
  }
  /**
   * Maps each R.layout constant of this module to its dense index from 1 to 299, the value the
   * helpers switch on. No entry may use 0, because SparseIntArray.get returns 0 for a key it does
   * not hold and getDataBinder treats anything not above 0 as an unknown layout. The array is
   * filled once in the static block below, when the class is initialized, and only read
   * afterwards.
   */
  private static final android.util.SparseIntArray resIdToLayoutIndex;
  static {
    // The initial capacity of 297 equals the number of entries put below, so the arrays do not
    // grow while the table is filled.
    resIdToLayoutIndex = new android.util.SparseIntArray(297);
    // Indices run from 1 to 299 with no gaps, and each must equal the case label of the same
    // layout in the bindLayouts helpers. If one entry shifts, every layout after it would be
    // routed to the wrong case. That case would then throw IllegalArgumentException, because the
    // tag no longer matches.
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_about_sending, 1);
    // Keys are the R.layout constants fixed by the resource build, and SparseIntArray keeps them
    // sorted internally, so the order of these put lines does not affect lookups; only the index
    // values matter. A duplicate key would replace the earlier index, so each resource id must
    // appear once, even for layouts with several folder variants.
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_chat_block_list, 2);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_debug, 3);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_device_registration_list, 4);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_download_list, 5);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_download_player, 6);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_downloaded, 7);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_initialize, 8);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_license, 9);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_menu, 10);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_menu_about_nba, 11);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_menu_etc, 12);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_my_account, 13);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_news_detail, 14);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_notice_info, 15);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_player, 16);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_push_settings, 17);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_r_service, 18);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_single_game_history, 19);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_subscription_cancellation, 20);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_subscription_plan_confirmation, 21);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_tagged_contents_list, 22);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_team, 23);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_thread_create, 24);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_thread_list, 25);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_top, 26);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_watch_history, 27);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.activity_web_view, 28);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.banner_mobile, 29);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.banner_nba_cup, 30);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.banner_playoffs, 31);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.bottom_sheet_live_chat_block_or_report, 32);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.bottom_sheet_live_chat_user_block_cancelable, 33);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.bottom_sheet_live_chat_user_report_or_block_complete, 34);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.common_appbar, 35);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.common_comment_footer, 36);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.common_input_tag, 37);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.common_input_tag_small, 38);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.common_leader, 39);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.common_leader_row, 40);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.common_move_btn, 41);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.common_ranking, 42);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.common_ranking_row, 43);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragmennt_tagged_contents_list, 44);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_about_sending, 45);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_available_tickets, 46);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_base_loadable, 47);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_calendar, 48);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_chat_block_list, 49);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_comment_report, 50);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_community_favorite, 51);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_community_posted, 52);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_community_top, 53);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_data, 54);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_data_stats, 55);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_data_stats_ranking, 56);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_data_stats_ranking_by_type, 57);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_data_team_ranking, 58);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_data_team_ranking_by_type, 59);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_device_registration_list, 60);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_download_bitrate_list, 61);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_download_player, 62);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_downloaded, 63);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_downloaded_tab_layout, 64);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_event_detail, 65);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_favorite, 66);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_favorite_game, 67);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_favorite_player, 68);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_favorite_team, 69);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_favorite_video, 70);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_game_box_score, 71);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_game_box_score_by_location, 72);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_game_broadcast, 73);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_game_broadcast_child, 74);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_game_child, 75);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_game_child_news, 76);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_game_detail, 77);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_game_list, 78);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_game_score, 79);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_home, 80);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_initial_favorite_team, 81);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_menu, 82);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_menu_community, 83);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_my_account, 84);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_my_profile, 85);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_nba_tv, 86);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_news, 87);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_news_child, 88);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_news_detail, 89);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_notice_info, 90);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_notice_list, 91);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_opt_in_setting, 92);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_past_tickets, 93);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_player, 94);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_player_info, 95);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_player_info_basic, 96);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_player_news, 97);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_player_video, 98);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_position_select, 99);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_push_settings, 100);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_search, 101);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_show_score_setting, 102);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_single_game_history, 103);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_subscription_cancellation, 104);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_subscription_plan_confirmation, 105);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_tag_input, 106);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_team, 107);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_team_detail, 108);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_team_detail_schedule, 109);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_team_info, 110);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_team_news, 111);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_team_roster, 112);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_team_schedule_child, 113);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_team_select, 114);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_team_video, 115);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_terms, 116);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_terms_changed, 117);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_text_input, 118);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_thread_create, 119);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_thread_detail, 120);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_thread_list, 121);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_video, 122);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_video_category, 123);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_video_detail, 124);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_video_sub_category, 125);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_vod_source_list, 126);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_watch_history, 127);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_watch_history_game_list, 128);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_watch_history_video_list, 129);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_web_view, 130);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.fragment_welcome, 131);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.header_available_ticket_number, 132);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_available_ticket, 133);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_available_ticket_header, 134);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_calendar, 135);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_chat_block_user, 136);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_common_community_card_footer, 137);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_common_list, 138);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_community, 139);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_community_favorite, 140);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_community_posted, 141);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_community_top_header, 142);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_community_top_teams, 143);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_community_top_thread, 144);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_data_rank_team, 145);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_device_registration_list, 146);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_download_bitrate, 147);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_download_list, 148);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_event, 149);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_favorite_game, 150);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_favorite_player, 151);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_favorite_team, 152);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_game_list, 153);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_game_schedule, 154);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_game_summary, 155);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_home_comment, 156);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_home_event, 157);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_home_game, 158);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_home_nbatv, 159);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_initial_favorite_team, 160);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_latest_five_games_fixed_row, 161);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_latest_five_games_stats_row, 162);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_news, 163);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_news_caption, 164);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_news_child, 165);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_news_comment, 166);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_news_detail, 167);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_news_header, 168);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_news_tag, 169);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_not_favorite_player, 170);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_not_favorite_team, 171);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_notice_list, 172);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_past_ticket, 173);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_player_info_stats_per_season_fixed, 174);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_player_info_stats_per_season_stats, 175);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_profile_icon, 176);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_roster_player, 177);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_roster_stats, 178);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_search, 179);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_stats_player, 180);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_stats_team, 181);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_team_info_schedule, 182);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_team_info_stats_per_season, 183);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_team_info_stats_per_season_fixed, 184);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_thread_detail, 185);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_thread_detail_comment, 186);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_thread_list, 187);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_topic_team_icon, 188);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_video, 189);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_video_category, 190);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_video_comment, 191);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_view_hero, 192);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_vod_source, 193);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_watch_history_game, 194);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.item_watch_history_video, 195);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_bottom_dialog, 196);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_busy_sorry, 197);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_completion_popup, 198);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_playback_debug, 199);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_player_info_hot_zones, 200);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_player_info_latest_five_games, 201);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_player_info_profile, 202);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_player_info_ranking, 203);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_player_info_records, 204);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_player_info_stats_per_season, 205);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_team_info_bio, 206);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_team_info_near_schedule, 207);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_team_info_roster, 208);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_team_info_stats, 209);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_team_info_stats_per_season, 210);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_team_info_winlate, 211);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_withdrawal_confirmation, 212);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_box_score_player, 213);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_box_score_player_header, 214);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_box_score_player_row, 215);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_box_score_player_total_row, 216);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_box_score_row, 217);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_chat_message, 218);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_data_team_ranking, 219);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_data_team_ranking_footer, 220);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_data_team_ranking_header, 221);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_favorite_player, 222);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_favorite_video, 223);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_game_news, 224);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_game_play_by_play, 225);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_nbatv_broadcast_schedule_header, 226);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_nbatv_broadcast_schedule_row, 227);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_player, 228);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_player_header, 229);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_popular_tag, 230);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_tag, 231);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_tagged_news, 232);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_tagged_video, 233);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_team, 234);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_team_header, 235);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_team_info_row, 236);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_team_roster, 237);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_team_title_info_row, 238);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_item_video_mini, 239);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.list_section_game_play_by_play, 240);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.player_settings, 241);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.player_settings_item, 242);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.table_item_game_score, 243);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.table_item_game_score_team, 244);
    // team_detail_tab appears once here although it has two layout files, because both files share
    // one resource id. The choice between them is made later, in case 245, from the tag on the
    // inflated root view, not from this table.
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.team_detail_tab, 245);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_about_sending_item, 246);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_ad_playback_controller, 247);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_cast_controller, 248);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_change_highlight, 249);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_community, 250);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_community_top_teams, 251);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_download_playback_controller, 252);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_download_progress, 253);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_event_before, 254);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_event_playback, 255);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_event_playback_controller, 256);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_favorite, 257);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_favorite_player_item, 258);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_favorite_team_item, 259);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_game, 260);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_game_playback, 261);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_game_playback_controller, 262);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_game_stats_comparison, 263);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_game_top_favorite_team_item, 264);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_hero_block, 265);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_home_newest_comment, 266);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_itemization, 267);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_leader, 268);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_leader_item, 269);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_leader_row_gray, 270);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_leader_row_white, 271);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_license, 272);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_live_chat_form, 273);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_nba_tv_cast_controller, 274);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_nba_tv_playback, 275);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_nba_tv_playback_controller, 276);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_nba_tv_playback_start, 277);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_news, 278);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_playback_countdown, 279);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_playback_error, 280);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_playback_login, 281);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_playback_purchase, 282);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_playback_start, 283);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_ranking, 284);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_ranking_item, 285);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_ranking_row_gray, 286);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_ranking_row_white, 287);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_record, 288);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_sort_type, 289);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_tag_black, 290);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_tag_white, 291);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_that_day_game_list, 292);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_video, 293);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_video_playback, 294);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_video_playback_controller, 295);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_video_subcategory_tab, 296);
    // news_list gets its own index, 297, distinct from fragment_news_detail at 89, even though
    // both indices build NewsListBinding; the index identifies a layout resource, not a binding
    // class, so sharing a class never means sharing an entry.
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.news_list, 297);
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.layout_7f0d01bd, 298);
    // Largest index in the table. With it, getDataBinder computes (299 - 1) / 50 = 5 and calls the
    // last helper, which holds case 299; any index added here must likewise get a case in the
    // helper for its block.
    resIdToLayoutIndex.put(jp.co.valvilio.nba.R.layout.view_card, 299);
  }

  /**
   * Entry point for a single root view. The resource id picks the case and the view's tag confirms
   * that this view really came from that layout before a binding is built on it. There are three
   * outcomes: a new binding, null for an id this table does not hold, or an exception for a
   * missing or mismatched tag. Nothing is cached, so each successful call constructs a fresh
   * binding object.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and no entry stores 0, so 0 here
    // means the id is not one of this module's data binding layouts. The lookup is a binary search
    // over the sorted keys; with 299 entries it needs at most nine comparisons, since 2 to the 8th
    // is 256 and 2 to the 9th is 512.
    int localizedLayoutId = resIdToLayoutIndex.get(layoutId);
    // The test comes before the tag is read, so an unknown id returns null even for a view without
    // a tag; only ids this table knows are held to the tag rule. All stored values lie between 1
    // and 299, so this check amounts to a plain found-or-not test.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. It is what separates layout variants that share one
      // resource id, as team_detail_tab does for its default and sw600dp folders, and it lets each
      // helper confirm that the id and the view belong to the same layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown here rather than passed on, so every helper can compare and print the tag without
        // a null case. A known layout id paired with a view whose tag was never set, or was
        // cleared with setTag(null), ends here with a RuntimeException instead of null.
        throw new RuntimeException("view must have a tag");
      }
      // The layout indices are split across helpers in blocks of 50
      switch((localizedLayoutId - 1) / 50) {
        case 0:
          // Index 1 gives 0 / 50 = 0 and index 50 gives 49 / 50 = 0, so this branch covers 1 to
          // 50. Subtracting 1 first keeps 50 in block 0; without it 50 / 50 = 1 would send index
          // 50 to bindLayouts51To100, which has no case for it and returns null.
          return bindLayouts1To50(component, view, localizedLayoutId, tag);
        case 1:
          // Indices 51 to 100: (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1, while 101 gives 100 / 50
          // = 2 and moves on to the next branch.
          return bindLayouts51To100(component, view, localizedLayoutId, tag);
        case 2:
          // Indices 101 to 150; for example index 124, fragment_video_detail, gives 123 / 50 = 2
          // and is built in bindLayouts101To150 once its tag matches.
          return bindLayouts101To150(component, view, localizedLayoutId, tag);
        case 3:
          // Indices 151 to 200; index 163, item_news, gives 162 / 50 = 3, and index 200 gives 199
          // / 50 = 3 as the last one here.
          return bindLayouts151To200(component, view, localizedLayoutId, tag);
        case 4:
          // Indices 201 to 250, including 245, where (245 - 1) / 50 = 4 and the helper then picks
          // one of two binding classes from the tag.
          return bindLayouts201To250(component, view, localizedLayoutId, tag);
        // Block 5 spans indices 251 to 300, of which only up to 299 exist. An index of 301 or more
        // gives 6, matches no case and ends at the null below.
        case 5:
          // Indices 251 to 299 all give 5, from 250 / 50 to 298 / 50, and the helper called here
          // has a case for each of them.
          return bindLayouts251To296(component, view, localizedLayoutId, tag);
      }
    }
    // Reached when the id was not found, and also when the block number has no branch, which for
    // stored indices cannot happen because the highest, 299, gives 5. Unlike the exceptions above,
    // a null result tells the caller only that this mapper does not know the layout.
    return null;
  }

  /**
   * Reverse direction: from the tag text found on a root view to the layout resource id, so a
   * caller holding only a view can recover the id first and then call getDataBinder with it. Both
   * tags of team_detail_tab give the same id; getDataBinder later tells them apart again through
   * the tag. A result of 0 means unknown, and 0 is never a valid Android resource id, so it cannot
   * collide with a real layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key and simply find nothing, so the result would be 0 either
    // way; returning here also avoids touching InnerLayoutIdLookup, so a null tag never triggers
    // that class's static initializer and the filling of its map.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer, so the first call pays
    // for filling the map and later calls only hash the string. The tag must match a key exactly,
    // folder prefix and _0 suffix included; "layout/item_news" without the suffix, for example,
    // finds nothing and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed Integer is tested before it is returned, because unboxing a null Integer to int
    // would throw NullPointerException; an unknown tag therefore gives 0, the same as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose root consists of several views. The body never builds a binding: it
   * returns null for a null or empty array, for an unknown id, and for a known id whose first view
   * has a tag, and it throws only when the id is known and the first view's tag is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot cause
    // ArrayIndexOutOfBoundsException and a null array cannot cause NullPointerException; both
    // simply give null.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single view method: 0 for an id not held in resIdToLayoutIndex,
    // otherwise its index from 1 to 299.
    int localizedLayoutId = resIdToLayoutIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element of the array is inspected; the tags of the other views are not
      // read. If views[0] itself is null, getTag throws NullPointerException, because only the
      // array, not its elements, was checked above.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, whatever index was found for the id.
    return null;
  }

  /**
   * Looks up the name of a numeric binding property id in InnerBrLookup. Ids from 0 to 92 give
   * their name; any other id, negative or above 92, gives null, because SparseArray.get returns
   * null for a key it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call runs the static initializer of InnerBrLookup, which fills all 93 entries;
    // later calls are a binary search over the sorted int keys, at most seven comparisons since 2
    // to the 7th is 128.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on. Only the base adapters mapper of the data binding
   * library is listed, and the list is built fresh on each call, so a caller may keep or change it
   * without affecting any shared state or later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single element added below, so the backing array is sized
    // exactly and never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance is created on every call rather than kept in a field. The library
    // class is named with its full package here because its simple name is DataBinderMapperImpl,
    // the same as this class's, so the short name would refer to this class instead.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the tag-to-id map in its own nested class so that it is built only when a tag is first
   * looked up: the JVM runs a class's static initializer on first use of a static member, not when
   * the enclosing class loads. After that the map is only read. Every key has the form folder,
   * slash, resource name, _0, the same strings the helpers compare.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 298 keys: one tag per layout, plus a second tag for team_detail_tab that maps to the same
     * resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(298);
    static {
      // With 298 as initial capacity, HashMap rounds its table up to the next power of two, 512
      // slots, and resizes only after 0.75 times that, 384 entries, so all the puts below fit
      // without a rehash. Each value is the same R.layout constant that resIdToLayoutIndex uses as
      // a key, which is what lets getLayoutId feed getDataBinder.
      sKeys.put("layout/activity_about_sending_0", jp.co.valvilio.nba.R.layout.activity_about_sending);
      sKeys.put("layout/activity_chat_block_list_0", jp.co.valvilio.nba.R.layout.activity_chat_block_list);
      sKeys.put("layout/activity_debug_0", jp.co.valvilio.nba.R.layout.activity_debug);
      sKeys.put("layout/activity_device_registration_list_0", jp.co.valvilio.nba.R.layout.activity_device_registration_list);
      sKeys.put("layout/activity_download_list_0", jp.co.valvilio.nba.R.layout.activity_download_list);
      sKeys.put("layout/activity_download_player_0", jp.co.valvilio.nba.R.layout.activity_download_player);
      sKeys.put("layout/activity_downloaded_0", jp.co.valvilio.nba.R.layout.activity_downloaded);
      sKeys.put("layout/activity_initialize_0", jp.co.valvilio.nba.R.layout.activity_initialize);
      sKeys.put("layout/activity_license_0", jp.co.valvilio.nba.R.layout.activity_license);
      sKeys.put("layout/activity_menu_0", jp.co.valvilio.nba.R.layout.activity_menu);
      sKeys.put("layout/activity_menu_about_nba_0", jp.co.valvilio.nba.R.layout.activity_menu_about_nba);
      sKeys.put("layout/activity_menu_etc_0", jp.co.valvilio.nba.R.layout.activity_menu_etc);
      sKeys.put("layout/activity_my_account_0", jp.co.valvilio.nba.R.layout.activity_my_account);
      sKeys.put("layout/activity_news_detail_0", jp.co.valvilio.nba.R.layout.activity_news_detail);
      sKeys.put("layout/activity_notice_info_0", jp.co.valvilio.nba.R.layout.activity_notice_info);
      sKeys.put("layout/activity_player_0", jp.co.valvilio.nba.R.layout.activity_player);
      sKeys.put("layout/activity_push_settings_0", jp.co.valvilio.nba.R.layout.activity_push_settings);
      sKeys.put("layout/activity_r_service_0", jp.co.valvilio.nba.R.layout.activity_r_service);
      sKeys.put("layout/activity_single_game_history_0", jp.co.valvilio.nba.R.layout.activity_single_game_history);
      sKeys.put("layout/activity_subscription_cancellation_0", jp.co.valvilio.nba.R.layout.activity_subscription_cancellation);
      sKeys.put("layout/activity_subscription_plan_confirmation_0", jp.co.valvilio.nba.R.layout.activity_subscription_plan_confirmation);
      sKeys.put("layout/activity_tagged_contents_list_0", jp.co.valvilio.nba.R.layout.activity_tagged_contents_list);
      sKeys.put("layout/activity_team_0", jp.co.valvilio.nba.R.layout.activity_team);
      sKeys.put("layout/activity_thread_create_0", jp.co.valvilio.nba.R.layout.activity_thread_create);
      sKeys.put("layout/activity_thread_list_0", jp.co.valvilio.nba.R.layout.activity_thread_list);
      sKeys.put("layout/activity_top_0", jp.co.valvilio.nba.R.layout.activity_top);
      sKeys.put("layout/activity_watch_history_0", jp.co.valvilio.nba.R.layout.activity_watch_history);
      sKeys.put("layout/activity_web_view_0", jp.co.valvilio.nba.R.layout.activity_web_view);
      sKeys.put("layout/banner_mobile_0", jp.co.valvilio.nba.R.layout.banner_mobile);
      sKeys.put("layout/banner_nba_cup_0", jp.co.valvilio.nba.R.layout.banner_nba_cup);
      sKeys.put("layout/banner_playoffs_0", jp.co.valvilio.nba.R.layout.banner_playoffs);
      sKeys.put("layout/bottom_sheet_live_chat_block_or_report_0", jp.co.valvilio.nba.R.layout.bottom_sheet_live_chat_block_or_report);
      sKeys.put("layout/bottom_sheet_live_chat_user_block_cancelable_0", jp.co.valvilio.nba.R.layout.bottom_sheet_live_chat_user_block_cancelable);
      sKeys.put("layout/bottom_sheet_live_chat_user_report_or_block_complete_0", jp.co.valvilio.nba.R.layout.bottom_sheet_live_chat_user_report_or_block_complete);
      sKeys.put("layout/common_appbar_0", jp.co.valvilio.nba.R.layout.common_appbar);
      sKeys.put("layout/common_comment_footer_0", jp.co.valvilio.nba.R.layout.common_comment_footer);
      sKeys.put("layout/common_input_tag_0", jp.co.valvilio.nba.R.layout.common_input_tag);
      sKeys.put("layout/common_input_tag_small_0", jp.co.valvilio.nba.R.layout.common_input_tag_small);
      sKeys.put("layout/common_leader_0", jp.co.valvilio.nba.R.layout.common_leader);
      sKeys.put("layout/common_leader_row_0", jp.co.valvilio.nba.R.layout.common_leader_row);
      sKeys.put("layout/common_move_btn_0", jp.co.valvilio.nba.R.layout.common_move_btn);
      sKeys.put("layout/common_ranking_0", jp.co.valvilio.nba.R.layout.common_ranking);
      sKeys.put("layout/common_ranking_row_0", jp.co.valvilio.nba.R.layout.common_ranking_row);
      // Keys are matched exactly, so this key, the resource name and the tag tested in case 44
      // must use identical text; changing one of them alone breaks getLayoutId or getDataBinder
      // for this layout.
      sKeys.put("layout/fragmennt_tagged_contents_list_0", jp.co.valvilio.nba.R.layout.fragmennt_tagged_contents_list);
      sKeys.put("layout/fragment_about_sending_0", jp.co.valvilio.nba.R.layout.fragment_about_sending);
      sKeys.put("layout/fragment_available_tickets_0", jp.co.valvilio.nba.R.layout.fragment_available_tickets);
      sKeys.put("layout/fragment_base_loadable_0", jp.co.valvilio.nba.R.layout.fragment_base_loadable);
      sKeys.put("layout/fragment_calendar_0", jp.co.valvilio.nba.R.layout.fragment_calendar);
      sKeys.put("layout/fragment_chat_block_list_0", jp.co.valvilio.nba.R.layout.fragment_chat_block_list);
      sKeys.put("layout/fragment_comment_report_0", jp.co.valvilio.nba.R.layout.fragment_comment_report);
      sKeys.put("layout/fragment_community_favorite_0", jp.co.valvilio.nba.R.layout.fragment_community_favorite);
      sKeys.put("layout/fragment_community_posted_0", jp.co.valvilio.nba.R.layout.fragment_community_posted);
      sKeys.put("layout/fragment_community_top_0", jp.co.valvilio.nba.R.layout.fragment_community_top);
      sKeys.put("layout/fragment_data_0", jp.co.valvilio.nba.R.layout.fragment_data);
      sKeys.put("layout/fragment_data_stats_0", jp.co.valvilio.nba.R.layout.fragment_data_stats);
      sKeys.put("layout/fragment_data_stats_ranking_0", jp.co.valvilio.nba.R.layout.fragment_data_stats_ranking);
      sKeys.put("layout/fragment_data_stats_ranking_by_type_0", jp.co.valvilio.nba.R.layout.fragment_data_stats_ranking_by_type);
      sKeys.put("layout/fragment_data_team_ranking_0", jp.co.valvilio.nba.R.layout.fragment_data_team_ranking);
      sKeys.put("layout/fragment_data_team_ranking_by_type_0", jp.co.valvilio.nba.R.layout.fragment_data_team_ranking_by_type);
      sKeys.put("layout/fragment_device_registration_list_0", jp.co.valvilio.nba.R.layout.fragment_device_registration_list);
      sKeys.put("layout/fragment_download_bitrate_list_0", jp.co.valvilio.nba.R.layout.fragment_download_bitrate_list);
      sKeys.put("layout/fragment_download_player_0", jp.co.valvilio.nba.R.layout.fragment_download_player);
      sKeys.put("layout/fragment_downloaded_0", jp.co.valvilio.nba.R.layout.fragment_downloaded);
      sKeys.put("layout/fragment_downloaded_tab_layout_0", jp.co.valvilio.nba.R.layout.fragment_downloaded_tab_layout);
      sKeys.put("layout/fragment_event_detail_0", jp.co.valvilio.nba.R.layout.fragment_event_detail);
      sKeys.put("layout/fragment_favorite_0", jp.co.valvilio.nba.R.layout.fragment_favorite);
      sKeys.put("layout/fragment_favorite_game_0", jp.co.valvilio.nba.R.layout.fragment_favorite_game);
      sKeys.put("layout/fragment_favorite_player_0", jp.co.valvilio.nba.R.layout.fragment_favorite_player);
      sKeys.put("layout/fragment_favorite_team_0", jp.co.valvilio.nba.R.layout.fragment_favorite_team);
      sKeys.put("layout/fragment_favorite_video_0", jp.co.valvilio.nba.R.layout.fragment_favorite_video);
      sKeys.put("layout/fragment_game_box_score_0", jp.co.valvilio.nba.R.layout.fragment_game_box_score);
      sKeys.put("layout/fragment_game_box_score_by_location_0", jp.co.valvilio.nba.R.layout.fragment_game_box_score_by_location);
      sKeys.put("layout/fragment_game_broadcast_0", jp.co.valvilio.nba.R.layout.fragment_game_broadcast);
      sKeys.put("layout/fragment_game_broadcast_child_0", jp.co.valvilio.nba.R.layout.fragment_game_broadcast_child);
      sKeys.put("layout/fragment_game_child_0", jp.co.valvilio.nba.R.layout.fragment_game_child);
      sKeys.put("layout/fragment_game_child_news_0", jp.co.valvilio.nba.R.layout.fragment_game_child_news);
      sKeys.put("layout/fragment_game_detail_0", jp.co.valvilio.nba.R.layout.fragment_game_detail);
      sKeys.put("layout/fragment_game_list_0", jp.co.valvilio.nba.R.layout.fragment_game_list);
      sKeys.put("layout/fragment_game_score_0", jp.co.valvilio.nba.R.layout.fragment_game_score);
      sKeys.put("layout/fragment_home_0", jp.co.valvilio.nba.R.layout.fragment_home);
      sKeys.put("layout/fragment_initial_favorite_team_0", jp.co.valvilio.nba.R.layout.fragment_initial_favorite_team);
      sKeys.put("layout/fragment_menu_0", jp.co.valvilio.nba.R.layout.fragment_menu);
      sKeys.put("layout/fragment_menu_community_0", jp.co.valvilio.nba.R.layout.fragment_menu_community);
      sKeys.put("layout/fragment_my_account_0", jp.co.valvilio.nba.R.layout.fragment_my_account);
      sKeys.put("layout/fragment_my_profile_0", jp.co.valvilio.nba.R.layout.fragment_my_profile);
      sKeys.put("layout/fragment_nba_tv_0", jp.co.valvilio.nba.R.layout.fragment_nba_tv);
      sKeys.put("layout/fragment_news_0", jp.co.valvilio.nba.R.layout.fragment_news);
      sKeys.put("layout/fragment_news_child_0", jp.co.valvilio.nba.R.layout.fragment_news_child);
      sKeys.put("layout/fragment_news_detail_0", jp.co.valvilio.nba.R.layout.fragment_news_detail);
      sKeys.put("layout/fragment_notice_info_0", jp.co.valvilio.nba.R.layout.fragment_notice_info);
      sKeys.put("layout/fragment_notice_list_0", jp.co.valvilio.nba.R.layout.fragment_notice_list);
      sKeys.put("layout/fragment_opt_in_setting_0", jp.co.valvilio.nba.R.layout.fragment_opt_in_setting);
      sKeys.put("layout/fragment_past_tickets_0", jp.co.valvilio.nba.R.layout.fragment_past_tickets);
      sKeys.put("layout/fragment_player_0", jp.co.valvilio.nba.R.layout.fragment_player);
      sKeys.put("layout/fragment_player_info_0", jp.co.valvilio.nba.R.layout.fragment_player_info);
      sKeys.put("layout/fragment_player_info_basic_0", jp.co.valvilio.nba.R.layout.fragment_player_info_basic);
      sKeys.put("layout/fragment_player_news_0", jp.co.valvilio.nba.R.layout.fragment_player_news);
      sKeys.put("layout/fragment_player_video_0", jp.co.valvilio.nba.R.layout.fragment_player_video);
      sKeys.put("layout/fragment_position_select_0", jp.co.valvilio.nba.R.layout.fragment_position_select);
      sKeys.put("layout/fragment_push_settings_0", jp.co.valvilio.nba.R.layout.fragment_push_settings);
      sKeys.put("layout/fragment_search_0", jp.co.valvilio.nba.R.layout.fragment_search);
      sKeys.put("layout/fragment_show_score_setting_0", jp.co.valvilio.nba.R.layout.fragment_show_score_setting);
      sKeys.put("layout/fragment_single_game_history_0", jp.co.valvilio.nba.R.layout.fragment_single_game_history);
      sKeys.put("layout/fragment_subscription_cancellation_0", jp.co.valvilio.nba.R.layout.fragment_subscription_cancellation);
      sKeys.put("layout/fragment_subscription_plan_confirmation_0", jp.co.valvilio.nba.R.layout.fragment_subscription_plan_confirmation);
      sKeys.put("layout/fragment_tag_input_0", jp.co.valvilio.nba.R.layout.fragment_tag_input);
      sKeys.put("layout/fragment_team_0", jp.co.valvilio.nba.R.layout.fragment_team);
      sKeys.put("layout/fragment_team_detail_0", jp.co.valvilio.nba.R.layout.fragment_team_detail);
      sKeys.put("layout/fragment_team_detail_schedule_0", jp.co.valvilio.nba.R.layout.fragment_team_detail_schedule);
      sKeys.put("layout/fragment_team_info_0", jp.co.valvilio.nba.R.layout.fragment_team_info);
      sKeys.put("layout/fragment_team_news_0", jp.co.valvilio.nba.R.layout.fragment_team_news);
      sKeys.put("layout/fragment_team_roster_0", jp.co.valvilio.nba.R.layout.fragment_team_roster);
      sKeys.put("layout/fragment_team_schedule_child_0", jp.co.valvilio.nba.R.layout.fragment_team_schedule_child);
      sKeys.put("layout/fragment_team_select_0", jp.co.valvilio.nba.R.layout.fragment_team_select);
      sKeys.put("layout/fragment_team_video_0", jp.co.valvilio.nba.R.layout.fragment_team_video);
      sKeys.put("layout/fragment_terms_0", jp.co.valvilio.nba.R.layout.fragment_terms);
      sKeys.put("layout/fragment_terms_changed_0", jp.co.valvilio.nba.R.layout.fragment_terms_changed);
      sKeys.put("layout/fragment_text_input_0", jp.co.valvilio.nba.R.layout.fragment_text_input);
      sKeys.put("layout/fragment_thread_create_0", jp.co.valvilio.nba.R.layout.fragment_thread_create);
      sKeys.put("layout/fragment_thread_detail_0", jp.co.valvilio.nba.R.layout.fragment_thread_detail);
      sKeys.put("layout/fragment_thread_list_0", jp.co.valvilio.nba.R.layout.fragment_thread_list);
      sKeys.put("layout/fragment_video_0", jp.co.valvilio.nba.R.layout.fragment_video);
      sKeys.put("layout/fragment_video_category_0", jp.co.valvilio.nba.R.layout.fragment_video_category);
      sKeys.put("layout/fragment_video_detail_0", jp.co.valvilio.nba.R.layout.fragment_video_detail);
      sKeys.put("layout/fragment_video_sub_category_0", jp.co.valvilio.nba.R.layout.fragment_video_sub_category);
      sKeys.put("layout/fragment_vod_source_list_0", jp.co.valvilio.nba.R.layout.fragment_vod_source_list);
      sKeys.put("layout/fragment_watch_history_0", jp.co.valvilio.nba.R.layout.fragment_watch_history);
      sKeys.put("layout/fragment_watch_history_game_list_0", jp.co.valvilio.nba.R.layout.fragment_watch_history_game_list);
      sKeys.put("layout/fragment_watch_history_video_list_0", jp.co.valvilio.nba.R.layout.fragment_watch_history_video_list);
      sKeys.put("layout/fragment_web_view_0", jp.co.valvilio.nba.R.layout.fragment_web_view);
      sKeys.put("layout/fragment_welcome_0", jp.co.valvilio.nba.R.layout.fragment_welcome);
      sKeys.put("layout/header_available_ticket_number_0", jp.co.valvilio.nba.R.layout.header_available_ticket_number);
      sKeys.put("layout/item_available_ticket_0", jp.co.valvilio.nba.R.layout.item_available_ticket);
      sKeys.put("layout/item_available_ticket_header_0", jp.co.valvilio.nba.R.layout.item_available_ticket_header);
      sKeys.put("layout/item_calendar_0", jp.co.valvilio.nba.R.layout.item_calendar);
      sKeys.put("layout/item_chat_block_user_0", jp.co.valvilio.nba.R.layout.item_chat_block_user);
      sKeys.put("layout/item_common_community_card_footer_0", jp.co.valvilio.nba.R.layout.item_common_community_card_footer);
      sKeys.put("layout/item_common_list_0", jp.co.valvilio.nba.R.layout.item_common_list);
      sKeys.put("layout/item_community_0", jp.co.valvilio.nba.R.layout.item_community);
      sKeys.put("layout/item_community_favorite_0", jp.co.valvilio.nba.R.layout.item_community_favorite);
      sKeys.put("layout/item_community_posted_0", jp.co.valvilio.nba.R.layout.item_community_posted);
      sKeys.put("layout/item_community_top_header_0", jp.co.valvilio.nba.R.layout.item_community_top_header);
      sKeys.put("layout/item_community_top_teams_0", jp.co.valvilio.nba.R.layout.item_community_top_teams);
      sKeys.put("layout/item_community_top_thread_0", jp.co.valvilio.nba.R.layout.item_community_top_thread);
      sKeys.put("layout/item_data_rank_team_0", jp.co.valvilio.nba.R.layout.item_data_rank_team);
      sKeys.put("layout/item_device_registration_list_0", jp.co.valvilio.nba.R.layout.item_device_registration_list);
      sKeys.put("layout/item_download_bitrate_0", jp.co.valvilio.nba.R.layout.item_download_bitrate);
      sKeys.put("layout/item_download_list_0", jp.co.valvilio.nba.R.layout.item_download_list);
      sKeys.put("layout/item_event_0", jp.co.valvilio.nba.R.layout.item_event);
      sKeys.put("layout/item_favorite_game_0", jp.co.valvilio.nba.R.layout.item_favorite_game);
      sKeys.put("layout/item_favorite_player_0", jp.co.valvilio.nba.R.layout.item_favorite_player);
      sKeys.put("layout/item_favorite_team_0", jp.co.valvilio.nba.R.layout.item_favorite_team);
      sKeys.put("layout/item_game_list_0", jp.co.valvilio.nba.R.layout.item_game_list);
      sKeys.put("layout/item_game_schedule_0", jp.co.valvilio.nba.R.layout.item_game_schedule);
      sKeys.put("layout/item_game_summary_0", jp.co.valvilio.nba.R.layout.item_game_summary);
      sKeys.put("layout/item_home_comment_0", jp.co.valvilio.nba.R.layout.item_home_comment);
      sKeys.put("layout/item_home_event_0", jp.co.valvilio.nba.R.layout.item_home_event);
      sKeys.put("layout/item_home_game_0", jp.co.valvilio.nba.R.layout.item_home_game);
      sKeys.put("layout/item_home_nbatv_0", jp.co.valvilio.nba.R.layout.item_home_nbatv);
      sKeys.put("layout/item_initial_favorite_team_0", jp.co.valvilio.nba.R.layout.item_initial_favorite_team);
      sKeys.put("layout/item_latest_five_games_fixed_row_0", jp.co.valvilio.nba.R.layout.item_latest_five_games_fixed_row);
      sKeys.put("layout/item_latest_five_games_stats_row_0", jp.co.valvilio.nba.R.layout.item_latest_five_games_stats_row);
      sKeys.put("layout/item_news_0", jp.co.valvilio.nba.R.layout.item_news);
      sKeys.put("layout/item_news_caption_0", jp.co.valvilio.nba.R.layout.item_news_caption);
      sKeys.put("layout/item_news_child_0", jp.co.valvilio.nba.R.layout.item_news_child);
      sKeys.put("layout/item_news_comment_0", jp.co.valvilio.nba.R.layout.item_news_comment);
      sKeys.put("layout/item_news_detail_0", jp.co.valvilio.nba.R.layout.item_news_detail);
      sKeys.put("layout/item_news_header_0", jp.co.valvilio.nba.R.layout.item_news_header);
      sKeys.put("layout/item_news_tag_0", jp.co.valvilio.nba.R.layout.item_news_tag);
      sKeys.put("layout/item_not_favorite_player_0", jp.co.valvilio.nba.R.layout.item_not_favorite_player);
      sKeys.put("layout/item_not_favorite_team_0", jp.co.valvilio.nba.R.layout.item_not_favorite_team);
      sKeys.put("layout/item_notice_list_0", jp.co.valvilio.nba.R.layout.item_notice_list);
      sKeys.put("layout/item_past_ticket_0", jp.co.valvilio.nba.R.layout.item_past_ticket);
      sKeys.put("layout/item_player_info_stats_per_season_fixed_0", jp.co.valvilio.nba.R.layout.item_player_info_stats_per_season_fixed);
      sKeys.put("layout/item_player_info_stats_per_season_stats_0", jp.co.valvilio.nba.R.layout.item_player_info_stats_per_season_stats);
      sKeys.put("layout/item_profile_icon_0", jp.co.valvilio.nba.R.layout.item_profile_icon);
      sKeys.put("layout/item_roster_player_0", jp.co.valvilio.nba.R.layout.item_roster_player);
      sKeys.put("layout/item_roster_stats_0", jp.co.valvilio.nba.R.layout.item_roster_stats);
      sKeys.put("layout/item_search_0", jp.co.valvilio.nba.R.layout.item_search);
      sKeys.put("layout/item_stats_player_0", jp.co.valvilio.nba.R.layout.item_stats_player);
      sKeys.put("layout/item_stats_team_0", jp.co.valvilio.nba.R.layout.item_stats_team);
      sKeys.put("layout/item_team_info_schedule_0", jp.co.valvilio.nba.R.layout.item_team_info_schedule);
      sKeys.put("layout/item_team_info_stats_per_season_0", jp.co.valvilio.nba.R.layout.item_team_info_stats_per_season);
      sKeys.put("layout/item_team_info_stats_per_season_fixed_0", jp.co.valvilio.nba.R.layout.item_team_info_stats_per_season_fixed);
      sKeys.put("layout/item_thread_detail_0", jp.co.valvilio.nba.R.layout.item_thread_detail);
      sKeys.put("layout/item_thread_detail_comment_0", jp.co.valvilio.nba.R.layout.item_thread_detail_comment);
      sKeys.put("layout/item_thread_list_0", jp.co.valvilio.nba.R.layout.item_thread_list);
      sKeys.put("layout/item_topic_team_icon_0", jp.co.valvilio.nba.R.layout.item_topic_team_icon);
      sKeys.put("layout/item_video_0", jp.co.valvilio.nba.R.layout.item_video);
      sKeys.put("layout/item_video_category_0", jp.co.valvilio.nba.R.layout.item_video_category);
      sKeys.put("layout/item_video_comment_0", jp.co.valvilio.nba.R.layout.item_video_comment);
      sKeys.put("layout/item_view_hero_0", jp.co.valvilio.nba.R.layout.item_view_hero);
      sKeys.put("layout/item_vod_source_0", jp.co.valvilio.nba.R.layout.item_vod_source);
      sKeys.put("layout/item_watch_history_game_0", jp.co.valvilio.nba.R.layout.item_watch_history_game);
      sKeys.put("layout/item_watch_history_video_0", jp.co.valvilio.nba.R.layout.item_watch_history_video);
      sKeys.put("layout/layout_bottom_dialog_0", jp.co.valvilio.nba.R.layout.layout_bottom_dialog);
      sKeys.put("layout/layout_busy_sorry_0", jp.co.valvilio.nba.R.layout.layout_busy_sorry);
      sKeys.put("layout/layout_completion_popup_0", jp.co.valvilio.nba.R.layout.layout_completion_popup);
      sKeys.put("layout/layout_playback_debug_0", jp.co.valvilio.nba.R.layout.layout_playback_debug);
      sKeys.put("layout/layout_player_info_hot_zones_0", jp.co.valvilio.nba.R.layout.layout_player_info_hot_zones);
      sKeys.put("layout/layout_player_info_latest_five_games_0", jp.co.valvilio.nba.R.layout.layout_player_info_latest_five_games);
      sKeys.put("layout/layout_player_info_profile_0", jp.co.valvilio.nba.R.layout.layout_player_info_profile);
      sKeys.put("layout/layout_player_info_ranking_0", jp.co.valvilio.nba.R.layout.layout_player_info_ranking);
      sKeys.put("layout/layout_player_info_records_0", jp.co.valvilio.nba.R.layout.layout_player_info_records);
      sKeys.put("layout/layout_player_info_stats_per_season_0", jp.co.valvilio.nba.R.layout.layout_player_info_stats_per_season);
      sKeys.put("layout/layout_team_info_bio_0", jp.co.valvilio.nba.R.layout.layout_team_info_bio);
      sKeys.put("layout/layout_team_info_near_schedule_0", jp.co.valvilio.nba.R.layout.layout_team_info_near_schedule);
      sKeys.put("layout/layout_team_info_roster_0", jp.co.valvilio.nba.R.layout.layout_team_info_roster);
      sKeys.put("layout/layout_team_info_stats_0", jp.co.valvilio.nba.R.layout.layout_team_info_stats);
      sKeys.put("layout/layout_team_info_stats_per_season_0", jp.co.valvilio.nba.R.layout.layout_team_info_stats_per_season);
      sKeys.put("layout/layout_team_info_winlate_0", jp.co.valvilio.nba.R.layout.layout_team_info_winlate);
      sKeys.put("layout/layout_withdrawal_confirmation_0", jp.co.valvilio.nba.R.layout.layout_withdrawal_confirmation);
      sKeys.put("layout/list_item_box_score_player_0", jp.co.valvilio.nba.R.layout.list_item_box_score_player);
      sKeys.put("layout/list_item_box_score_player_header_0", jp.co.valvilio.nba.R.layout.list_item_box_score_player_header);
      sKeys.put("layout/list_item_box_score_player_row_0", jp.co.valvilio.nba.R.layout.list_item_box_score_player_row);
      sKeys.put("layout/list_item_box_score_player_total_row_0", jp.co.valvilio.nba.R.layout.list_item_box_score_player_total_row);
      sKeys.put("layout/list_item_box_score_row_0", jp.co.valvilio.nba.R.layout.list_item_box_score_row);
      sKeys.put("layout/list_item_chat_message_0", jp.co.valvilio.nba.R.layout.list_item_chat_message);
      sKeys.put("layout/list_item_data_team_ranking_0", jp.co.valvilio.nba.R.layout.list_item_data_team_ranking);
      sKeys.put("layout/list_item_data_team_ranking_footer_0", jp.co.valvilio.nba.R.layout.list_item_data_team_ranking_footer);
      sKeys.put("layout/list_item_data_team_ranking_header_0", jp.co.valvilio.nba.R.layout.list_item_data_team_ranking_header);
      sKeys.put("layout/list_item_favorite_player_0", jp.co.valvilio.nba.R.layout.list_item_favorite_player);
      sKeys.put("layout/list_item_favorite_video_0", jp.co.valvilio.nba.R.layout.list_item_favorite_video);
      sKeys.put("layout/list_item_game_news_0", jp.co.valvilio.nba.R.layout.list_item_game_news);
      sKeys.put("layout/list_item_game_play_by_play_0", jp.co.valvilio.nba.R.layout.list_item_game_play_by_play);
      sKeys.put("layout/list_item_nbatv_broadcast_schedule_header_0", jp.co.valvilio.nba.R.layout.list_item_nbatv_broadcast_schedule_header);
      sKeys.put("layout/list_item_nbatv_broadcast_schedule_row_0", jp.co.valvilio.nba.R.layout.list_item_nbatv_broadcast_schedule_row);
      sKeys.put("layout/list_item_player_0", jp.co.valvilio.nba.R.layout.list_item_player);
      sKeys.put("layout/list_item_player_header_0", jp.co.valvilio.nba.R.layout.list_item_player_header);
      sKeys.put("layout/list_item_popular_tag_0", jp.co.valvilio.nba.R.layout.list_item_popular_tag);
      sKeys.put("layout/list_item_tag_0", jp.co.valvilio.nba.R.layout.list_item_tag);
      sKeys.put("layout/list_item_tagged_news_0", jp.co.valvilio.nba.R.layout.list_item_tagged_news);
      sKeys.put("layout/list_item_tagged_video_0", jp.co.valvilio.nba.R.layout.list_item_tagged_video);
      sKeys.put("layout/list_item_team_0", jp.co.valvilio.nba.R.layout.list_item_team);
      sKeys.put("layout/list_item_team_header_0", jp.co.valvilio.nba.R.layout.list_item_team_header);
      sKeys.put("layout/list_item_team_info_row_0", jp.co.valvilio.nba.R.layout.list_item_team_info_row);
      sKeys.put("layout/list_item_team_roster_0", jp.co.valvilio.nba.R.layout.list_item_team_roster);
      sKeys.put("layout/list_item_team_title_info_row_0", jp.co.valvilio.nba.R.layout.list_item_team_title_info_row);
      sKeys.put("layout/list_item_video_mini_0", jp.co.valvilio.nba.R.layout.list_item_video_mini);
      sKeys.put("layout/list_section_game_play_by_play_0", jp.co.valvilio.nba.R.layout.list_section_game_play_by_play);
      sKeys.put("layout/player_settings_0", jp.co.valvilio.nba.R.layout.player_settings);
      sKeys.put("layout/player_settings_item_0", jp.co.valvilio.nba.R.layout.player_settings_item);
      sKeys.put("layout/table_item_game_score_0", jp.co.valvilio.nba.R.layout.table_item_game_score);
      sKeys.put("layout/table_item_game_score_team_0", jp.co.valvilio.nba.R.layout.table_item_game_score_team);
      // This key and the next share one value, so the map is many to one: getLayoutId cannot
      // report which folder a tag came from, and that distinction is left to case 245, which
      // compares the full tag again.
      sKeys.put("layout/team_detail_tab_0", jp.co.valvilio.nba.R.layout.team_detail_tab);
      // The sw600dp folder holds the file Android picks on screens whose smallest width is at
      // least 600 dp. Its root view carries this tag, and case 245 builds
      // TeamDetailTabTabletBinding for it instead of TabBarBinding.
      sKeys.put("layout-sw600dp/team_detail_tab_0", jp.co.valvilio.nba.R.layout.team_detail_tab);
      sKeys.put("layout/view_about_sending_item_0", jp.co.valvilio.nba.R.layout.view_about_sending_item);
      sKeys.put("layout/view_ad_playback_controller_0", jp.co.valvilio.nba.R.layout.view_ad_playback_controller);
      sKeys.put("layout/view_cast_controller_0", jp.co.valvilio.nba.R.layout.view_cast_controller);
      sKeys.put("layout/view_change_highlight_0", jp.co.valvilio.nba.R.layout.view_change_highlight);
      sKeys.put("layout/view_community_0", jp.co.valvilio.nba.R.layout.view_community);
      sKeys.put("layout/view_community_top_teams_0", jp.co.valvilio.nba.R.layout.view_community_top_teams);
      sKeys.put("layout/view_download_playback_controller_0", jp.co.valvilio.nba.R.layout.view_download_playback_controller);
      sKeys.put("layout/view_download_progress_0", jp.co.valvilio.nba.R.layout.view_download_progress);
      sKeys.put("layout/view_event_before_0", jp.co.valvilio.nba.R.layout.view_event_before);
      sKeys.put("layout/view_event_playback_0", jp.co.valvilio.nba.R.layout.view_event_playback);
      sKeys.put("layout/view_event_playback_controller_0", jp.co.valvilio.nba.R.layout.view_event_playback_controller);
      sKeys.put("layout/view_favorite_0", jp.co.valvilio.nba.R.layout.view_favorite);
      sKeys.put("layout/view_favorite_player_item_0", jp.co.valvilio.nba.R.layout.view_favorite_player_item);
      sKeys.put("layout/view_favorite_team_item_0", jp.co.valvilio.nba.R.layout.view_favorite_team_item);
      sKeys.put("layout/view_game_0", jp.co.valvilio.nba.R.layout.view_game);
      sKeys.put("layout/view_game_playback_0", jp.co.valvilio.nba.R.layout.view_game_playback);
      sKeys.put("layout/view_game_playback_controller_0", jp.co.valvilio.nba.R.layout.view_game_playback_controller);
      sKeys.put("layout/view_game_stats_comparison_0", jp.co.valvilio.nba.R.layout.view_game_stats_comparison);
      sKeys.put("layout/view_game_top_favorite_team_item_0", jp.co.valvilio.nba.R.layout.view_game_top_favorite_team_item);
      sKeys.put("layout/view_hero_block_0", jp.co.valvilio.nba.R.layout.view_hero_block);
      sKeys.put("layout/view_home_newest_comment_0", jp.co.valvilio.nba.R.layout.view_home_newest_comment);
      sKeys.put("layout/view_itemization_0", jp.co.valvilio.nba.R.layout.view_itemization);
      sKeys.put("layout/view_leader_0", jp.co.valvilio.nba.R.layout.view_leader);
      sKeys.put("layout/view_leader_item_0", jp.co.valvilio.nba.R.layout.view_leader_item);
      sKeys.put("layout/view_leader_row_gray_0", jp.co.valvilio.nba.R.layout.view_leader_row_gray);
      sKeys.put("layout/view_leader_row_white_0", jp.co.valvilio.nba.R.layout.view_leader_row_white);
      sKeys.put("layout/view_license_0", jp.co.valvilio.nba.R.layout.view_license);
      sKeys.put("layout/view_live_chat_form_0", jp.co.valvilio.nba.R.layout.view_live_chat_form);
      sKeys.put("layout/view_nba_tv_cast_controller_0", jp.co.valvilio.nba.R.layout.view_nba_tv_cast_controller);
      sKeys.put("layout/view_nba_tv_playback_0", jp.co.valvilio.nba.R.layout.view_nba_tv_playback);
      sKeys.put("layout/view_nba_tv_playback_controller_0", jp.co.valvilio.nba.R.layout.view_nba_tv_playback_controller);
      sKeys.put("layout/view_nba_tv_playback_start_0", jp.co.valvilio.nba.R.layout.view_nba_tv_playback_start);
      sKeys.put("layout/view_news_0", jp.co.valvilio.nba.R.layout.view_news);
      sKeys.put("layout/view_playback_countdown_0", jp.co.valvilio.nba.R.layout.view_playback_countdown);
      sKeys.put("layout/view_playback_error_0", jp.co.valvilio.nba.R.layout.view_playback_error);
      sKeys.put("layout/view_playback_login_0", jp.co.valvilio.nba.R.layout.view_playback_login);
      sKeys.put("layout/view_playback_purchase_0", jp.co.valvilio.nba.R.layout.view_playback_purchase);
      sKeys.put("layout/view_playback_start_0", jp.co.valvilio.nba.R.layout.view_playback_start);
      sKeys.put("layout/view_ranking_0", jp.co.valvilio.nba.R.layout.view_ranking);
      sKeys.put("layout/view_ranking_item_0", jp.co.valvilio.nba.R.layout.view_ranking_item);
      sKeys.put("layout/view_ranking_row_gray_0", jp.co.valvilio.nba.R.layout.view_ranking_row_gray);
      sKeys.put("layout/view_ranking_row_white_0", jp.co.valvilio.nba.R.layout.view_ranking_row_white);
      sKeys.put("layout/view_record_0", jp.co.valvilio.nba.R.layout.view_record);
      sKeys.put("layout/view_sort_type_0", jp.co.valvilio.nba.R.layout.view_sort_type);
      sKeys.put("layout/view_tag_black_0", jp.co.valvilio.nba.R.layout.view_tag_black);
      sKeys.put("layout/view_tag_white_0", jp.co.valvilio.nba.R.layout.view_tag_white);
      sKeys.put("layout/view_that_day_game_list_0", jp.co.valvilio.nba.R.layout.view_that_day_game_list);
      sKeys.put("layout/view_video_0", jp.co.valvilio.nba.R.layout.view_video);
      sKeys.put("layout/view_video_playback_0", jp.co.valvilio.nba.R.layout.view_video_playback);
      sKeys.put("layout/view_video_playback_controller_0", jp.co.valvilio.nba.R.layout.view_video_playback_controller);
      sKeys.put("layout/view_video_subcategory_tab_0", jp.co.valvilio.nba.R.layout.view_video_subcategory_tab);
      // The last three keys follow the same form as all the others. A tag that a helper accepts
      // but that has no key here would still bind through getDataBinder when the caller already
      // has the id, but getLayoutId would return 0 for it, so a caller starting from the view
      // alone could not find the layout.
      sKeys.put("layout/news_list_0", jp.co.valvilio.nba.R.layout.news_list);
      sKeys.put("layout/layout_7f0d01bd_0", jp.co.valvilio.nba.R.layout.layout_7f0d01bd);
      sKeys.put("layout/view_card_0", jp.co.valvilio.nba.R.layout.view_card);
    }
  }

  /**
   * Lazily built table from numeric property ids to property names, read only by
   * convertBrIdToString. Ids are dense from 0 to 92 and ascend with the names in alphabetical
   * order, with _all first; a name is found only by its exact id, never by searching the names.
   */
  private static class InnerBrLookup {
    /**
     * The capacity 93 matches the ids 0 to 92, so the key and value arrays never grow while the
     * static block below runs.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(93);
    static {
      // Id 0 is the data binding library's _all property, which stands for every property of an
      // object at once rather than one named field.
      sKeys.put(0, "_all");
      sKeys.put(1, "awayScore");
      sKeys.put(2, "awayStats");
      sKeys.put(3, "backgroundColor");
      sKeys.put(4, "backgroundDrawable");
      sKeys.put(5, "boxScoreList");
      sKeys.put(6, "calendar");
      sKeys.put(7, "castData");
      sKeys.put(8, "category");
      sKeys.put(9, "clickListener");
      sKeys.put(10, "content");
      sKeys.put(11, "contentType");
      sKeys.put(12, "currentCalendar");
      sKeys.put(13, "data");
      sKeys.put(14, "date");
      sKeys.put(15, "dividerType");
      sKeys.put(16, "duration");
      sKeys.put(17, "expanded");
      sKeys.put(18, "gameList");
      sKeys.put(19, "gameModel");
      sKeys.put(20, "guest");
      sKeys.put(21, "hero");
      sKeys.put(22, "homeScore");
      sKeys.put(23, "homeStats");
      sKeys.put(24, "iconUrl");
      sKeys.put(25, "inputTextCount");
      sKeys.put(26, "inputTextMaxCount");
      sKeys.put(27, "isAdPlaying");
      sKeys.put(28, "isAll");
      sKeys.put(29, "isBlockThread");
      sKeys.put(30, "isCannotChangedNickname");
      sKeys.put(31, "isChecked");
      sKeys.put(32, "isCloseCollapsingToolbar");
      sKeys.put(33, "isEnableFavorite");
      sKeys.put(34, "isEvenLine");
      sKeys.put(35, "isEvenNumberLine");
      sKeys.put(36, "isFavorite");
      sKeys.put(37, "isFirstItem");
      // Ids 38 and 39 hold names that differ only in letter case, and the lookup is by int, so
      // they stay two separate properties with two separate ids; code that compares the names
      // returned here must not ignore case.
      sKeys.put(38, "isFullScreen");
      sKeys.put(39, "isFullscreen");
      sKeys.put(40, "isHigherRank");
      sKeys.put(41, "isLastItem");
      sKeys.put(42, "isList");
      sKeys.put(43, "isLive");
      sKeys.put(44, "isLoading");
      sKeys.put(45, "isSelect");
      sKeys.put(46, "isSelecting");
      sKeys.put(47, "isShowScore");
      sKeys.put(48, "isShowShareButton");
      sKeys.put(49, "isSpoiler");
      sKeys.put(50, "isTablet");
      sKeys.put(51, "isTotal");
      sKeys.put(52, "isWatchHistory");
      sKeys.put(53, "item");
      sKeys.put(54, "itemType");
      sKeys.put(55, "japanese");
      sKeys.put(56, "listener");
      sKeys.put(57, "loadState");
      sKeys.put(58, "message");
      sKeys.put(59, "messageResId");
      sKeys.put(60, "model");
      sKeys.put(61, "name");
      sKeys.put(62, "player");
      sKeys.put(63, "playerModel");
      sKeys.put(64, "purchaseMessage");
      sKeys.put(65, "purchasedItem");
      sKeys.put(66, "pushSettingEnable");
      sKeys.put(67, "rank");
      sKeys.put(68, "record");
      sKeys.put(69, "resumePosition");
      sKeys.put(70, "selectedItemName");
      sKeys.put(71, "selectedTabType");
      sKeys.put(72, "sharedViewModel");
      sKeys.put(73, "singleGameTicketExpireAt");
      sKeys.put(74, "spoiler");
      sKeys.put(75, "statsType");
      sKeys.put(76, "subTitle");
      sKeys.put(77, "tabName");
      sKeys.put(78, "tagName");
      sKeys.put(79, "team");
      sKeys.put(80, "teamId");
      sKeys.put(81, "teamLogoUrl");
      sKeys.put(82, "teamName");
      sKeys.put(83, "tempShowScore");
      sKeys.put(84, "thumbnail");
      // ticketNumber and ticketsNumber, ids 85 and 86, are two distinct properties; a lookup by id
      // always returns exactly one of them, never both.
      sKeys.put(85, "ticketNumber");
      sKeys.put(86, "ticketsNumber");
      sKeys.put(87, "title");
      sKeys.put(88, "unit");
      sKeys.put(89, "userIconUrl");
      sKeys.put(90, "userName");
      sKeys.put(91, "viewModel");
      // Id 92 is the highest, which is why the capacity above is 93; any id above 92 or below 0
      // gives null from convertBrIdToString.
      sKeys.put(92, "viewType");
    }
  }
}
