/*
 * Exposes the views of one layout and a HomeViewModel variable. The views are a
 * SwipeRefreshLayout, a ProgressBar, ten custom section views, and two nested bindings, header and
 * footer, for included layouts. A concrete subclass implements setViewModel, and getViewModel
 * returns the stored field. The static inflate methods create the binding from the layout
 * resource, with the three-argument form passing the default binding component to the deprecated
 * four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.HomeViewModel;
import jp.co.valvilio.nba.screen.view.TopHeroBlockView;
import jp.co.valvilio.nba.screen.view.TopHomeCommunityView;
import jp.co.valvilio.nba.screen.view.TopHomeFavoriteView;
import jp.co.valvilio.nba.screen.view.TopHomeGameView;
import jp.co.valvilio.nba.screen.view.TopHomeLeagueLeaderView;
import jp.co.valvilio.nba.screen.view.TopHomeNewestCommentView;
import jp.co.valvilio.nba.screen.view.TopHomeNewsView;
import jp.co.valvilio.nba.screen.view.TopHomeRankingView;
import jp.co.valvilio.nba.screen.view.TopHomeVideoView;

public abstract class TopHomeBinding extends ViewDataBinding {
  /**
   * header and footer are bindings of included layouts rather than views, so their views are
   * reached through those bindings' own fields.
   */
  @NonNull
  public final AbstractThreeImageBinding header;

  @NonNull
  public final ImageTripleBinding footer;

  @NonNull
  public final TopHomeNewestCommentView newestCommentView;

  @NonNull
  public final TopHomeCommunityView communityView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TopHomeFavoriteView favoriteView;

  @NonNull
  public final TopHeroBlockView heroBlockView;

  @NonNull
  public final TopHomeLeagueLeaderView leagueLeaderView;

  /**
   * This has the same view type as leagueLeaderView but is a separate instance, so each must be
   * set up on its own.
   */
  @NonNull
  public final TopHomeLeagueLeaderView secondLeagueLeaderView;

  @NonNull
  public final TopHomeNewsView newsView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TopHomeRankingView rankingView;

  @NonNull
  public final TopHomeGameView gameView;

  @NonNull
  public final TopHomeVideoView videoView;

  /**
   * Null until setViewModel is called on the concrete binding.
   */
  @Bindable
  protected HomeViewModel viewModel;

  /**
   * Parameters are stored in order. The two TopHomeLeagueLeaderView parameters share a type, so
   * swapping them would still compile but would expose each view under the other's field.
   */
  protected TopHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AbstractThreeImageBinding header, ImageTripleBinding footer, TopHomeNewestCommentView newestCommentView,
      TopHomeCommunityView communityView, SwipeRefreshLayout refreshLayout,
      TopHomeFavoriteView favoriteView, TopHeroBlockView heroBlockView,
      TopHomeLeagueLeaderView leagueLeaderView, TopHomeLeagueLeaderView secondLeagueLeaderView,
      TopHomeNewsView newsView, ProgressBar progressBar, TopHomeRankingView rankingView,
      TopHomeGameView gameView, TopHomeVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.footer = footer;
    this.newestCommentView = newestCommentView;
    this.communityView = communityView;
    this.refreshLayout = refreshLayout;
    this.favoriteView = favoriteView;
    this.heroBlockView = heroBlockView;
    this.leagueLeaderView = leagueLeaderView;
    this.secondLeagueLeaderView = secondLeagueLeaderView;
    this.newsView = newsView;
    this.progressBar = progressBar;
    this.rankingView = rankingView;
    this.gameView = gameView;
    this.videoView = videoView;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static TopHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless the app has set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource. With attachToRoot false, root only supplies layout params, as
    // with LayoutInflater.
    return ViewDataBinding.<TopHomeBinding>inflateInternal(inflater, 2131558561, root, attachToRoot, component);
  }
}
