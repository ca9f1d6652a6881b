/*
 * Wires a game page's header views to three inputs and redraws them on demand. The constructor
 * takes 49 tagged views from mapBindings, hands all but the root frame to MainScreenBinding,
 * clears their tags and schedules a first pass. Each setter sets a dirty bit and requests a
 * rebind. The LiveData registered in slot 0 sets its own bit through onFieldChange.
 * executeBindings ignores which bits are set and redraws everything from the current inputs, so
 * any pending bit means a full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.favorite.AppPreferences;
import app.favorite.FavoriteBindingAdapters;
import app.nba.model.GameInfoModel;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import jp.co.valvilio.nba.screen.download.DownloadProgressView;
import jp.co.valvilio.nba.screen.game.GameViewModel;
import jp.co.valvilio.nba.screen.game.views.ThatDayGameListView;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ChangeHighlightView;
import jp.co.valvilio.nba.screen.view.FitChildViewSizeFrameLayout;

/**
 * Binding of layout fragment_game_detail over MainScreenBinding: the root frame at index 0, then the views of MainScreenBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either, so executeBindings shows what the page's header
 * holds: gameViewModel's game (gameStateLive, observed, so a poll's live score shows) as its title, the two teams
 * (logo, name), the score once the game has started (hidden in spoiler mode), its progress and label, the notice and
 * the favourite mark; the loading bar while loadingFlag or refreshingFlag is set.
 */
public class GameDetailBinding extends MainScreenBinding {

  /**
   * Both are null: there are no included layouts and no views matched by id alone, so mapBindings
   * finds every view by its binding tag.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  /**
   * 49 is the size of the array mapBindings fills; it must exceed the highest index read below,
   * which is 48.
   */
  public GameDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
  }

  private GameDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: one observed slot, number 0, which executeBindings uses for
    // the game state LiveData. Views are passed by array index in MainScreenBinding's constructor
    // order, and index 0 is kept here as the root frame.
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[1]
        , (TextView) bindings[2]
        , (FrameLayout) bindings[3]
        , (FrameLayout) bindings[4]
        , (FrameLayout) bindings[5]
        , (ImageView) bindings[6]
        , (FrameLayout) bindings[7]
        , (ImageView) bindings[8]
        , (ConstraintLayout) bindings[9]
        , (ChangeHighlightView) bindings[10]
        , (ChangeHighlightView) bindings[11]
        , (BounceCheckbox) bindings[12]
        , (CollapsingToolbarLayout) bindings[13]
        , (FitChildViewSizeFrameLayout) bindings[14]
        , (CoordinatorLayout) bindings[15]
        , (DownloadProgressView) bindings[16]
        , (TextView) bindings[17]
        , (ThatDayGameListView) bindings[18]
        , (DayTabsBinding) null
        , (ConstraintLayout) bindings[20]
        , (TextView) bindings[21]
        , (ImageView) bindings[22]
        , (ImageView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[25]
        , (ProgressBar) bindings[26]
        , (CheckBox) bindings[27]
        , (FrameLayout) bindings[28]
        , (View) bindings[29]
        , (TextView) bindings[30]
        , (TextView) bindings[31]
        , (TextView) bindings[32]
        , (TabLayout) bindings[33]
        , (ConstraintLayout) bindings[34]
        , (FrameLayout) bindings[35]
        , (FrameLayout) bindings[36]
        , (TextView) bindings[37]
        , (TextView) bindings[38]
        , (TextView) bindings[39]
        , (TextView) bindings[40]
        , (Toolbar) bindings[41]
        , (ImageView) bindings[42]
        , (MediaRouteButton) bindings[43]
        , (ConstraintLayout) bindings[44]
        , (ConstraintLayout) bindings[45]
        , (TextView) bindings[46]
        , (TextView) bindings[47]
        , (ViewPager2) bindings[48]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clearing each tag drops the binding marker that mapBindings used. setRootTag then stores
    // this binding on the root so that bind and getBinding can find it.
    this.mboundView0.setTag(null);
    this.appBar.setTag(null);
    this.bannerText.setTag(null);
    this.bannerLayout.setTag(null);
    this.contentFrame.setTag(null);
    this.headerFrame.setTag(null);
    this.headerImage.setTag(null);
    this.footerFrame.setTag(null);
    this.backgroundImage.setTag(null);
    this.headerLayout.setTag(null);
    this.middleputButton.setTag(null);
    this.middletakeButton.setTag(null);
    this.bounceCheck.setTag(null);
    this.collapsingToolbar.setTag(null);
    this.container.setTag(null);
    this.coordinatorRoot.setTag(null);
    this.downloadProgress.setTag(null);
    this.messageText.setTag(null);
    this.scheduleList.setTag(null);
    this.infoLayout.setTag(null);
    this.infoText.setTag(null);
    this.leftIcon.setTag(null);
    this.rightIcon.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.loadingProgress.setTag(null);
    this.optionCheck.setTag(null);
    this.overlayContainer.setTag(null);
    this.overlay.setTag(null);
    this.labelText.setTag(null);
    this.dateText.setTag(null);
    this.statusText.setTag(null);
    this.tabBar.setTag(null);
    this.tabBarLayout.setTag(null);
    this.mainFrame.setTag(null);
    this.subFrame.setTag(null);
    this.timeText.setTag(null);
    this.noticeText.setTag(null);
    this.descriptionText.setTag(null);
    this.vodLabel.setTag(null);
    this.toolbar.setTag(null);
    this.toolbarMedia.setTag(null);
    this.toolbarMediaRouter.setTag(null);
    this.toolbarLayout.setTag(null);
    this.toolbarLiveLayout.setTag(null);
    this.toolbarTitle.setTag(null);
    this.toolbarTitleLive.setTag(null);
    this.viewPager.setTag(null);
    setRootTag(root);
    // Schedules the first full pass so the views show the initial inputs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is the full-rebind bit; since executeBindings redraws every view whatever bits are
      // set, any nonzero value forces a whole pass.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // This is true from construction, when flags start at -1, until executeBindings zeroes them.
      // It becomes true again after any setter call or observed change.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLoadingFlag(@Nullable Boolean loadingFlag) {
    // Only the flag update is synchronized; the field is written outside the lock. requestRebind
    // schedules executeBindings rather than running it here.
    this.loadingFlag = loadingFlag;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setRefreshingFlag(@Nullable Boolean refreshingFlag) {
    this.refreshingFlag = refreshingFlag;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setGameViewModel(@Nullable GameViewModel gameViewModel) {
    // A new view model changes which LiveData the next pass registers in slot 0, which replaces
    // the old registration.
    this.gameViewModel = gameViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so none of the three variables can be set by id; callers must
    // use the typed setters.
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the game state LiveData, is observed. A new value there sets 0x10, and
    // returning true makes the library schedule a rebind.
    if (localFieldId != 0) return false;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before binding, so a setter call or LiveData change during this pass
      // sets a fresh bit and schedules another pass.
      mDirtyFlags = 0;
    }
    // This runs before the early return, so the loading bar updates even with no game. For
    // example, loadingFlag null and refreshingFlag TRUE gives VISIBLE; both null or FALSE gives
    // GONE.
    this.loadingProgress.setVisibility(Boolean.TRUE.equals(loadingFlag) || Boolean.TRUE.equals(refreshingFlag) ? View.VISIBLE : View.GONE);
    MutableLiveData<GameViewModel.GameState> live = gameViewModel != null ? gameViewModel.getGameStateLive() : null;
    // Re-points slot 0 at the current LiveData, or unregisters it when the view model is null.
    // LiveData is observed only once a lifecycle owner has been set on the binding.
    updateLiveDataRegistration(0, live);
    GameViewModel.GameState state = live != null ? live.getValue() : null;
    GameInfoModel game = state != null ? state.getGameModel() : null;
    // With no game yet, the header views keep whatever they last showed.
    if (game == null) return;
    // Spoiler mode is read from preferences on each pass rather than cached, so a change shows at
    // the next rebind.
    boolean spoiler = new AppPreferences(getRoot().getContext()).isSpoiler();
    TextViewBindingAdapter.setText(this.toolbarTitle, game.getTitle());
    TextViewBindingAdapter.setText(this.titleText, game.getAwayTeamDisplayName());
    TextViewBindingAdapter.setText(this.subtitleText, game.getHomeTeamDisplayName());
    // Both logos pass the same drawable resource along with their URL.
    ImageBindingAdaptersKt.loadImage(this.leftIcon, game.getAwayTeamLogoUrl(), null, AppCompatResources.getDrawable(getRoot().getContext(), 2131231632));
    ImageBindingAdaptersKt.loadImage(this.rightIcon, game.getHomeTeamLogoUrl(), null, AppCompatResources.getDrawable(getRoot().getContext(), 2131231632));
    // The score is built away first, then home: 98 and 101 give "98 - 101".
    TextViewBindingKt.setScoreText(this.labelText, game.getAwayTeamPoints() + " - " + game.getHomeTeamPoints());
    // Hidden while the game has not yet started, and shown from the start onward.
    this.labelText.setVisibility(game.getLiveStatus().isBefore() ? View.GONE : View.VISIBLE);
    // Only the progress text receives the spoiler flag.
    TextViewBindingKt.setGameProgressSpoiler(this.statusText, game, spoiler);
    TextViewBindingKt.setGameLabel(this.dateText, game);
    TextViewBindingAdapter.setText(this.noticeText, game.getNotice());
    // A null or empty notice hides the view, after its text has been set.
    this.noticeText.setVisibility(game.getNotice() == null || game.getNotice().isEmpty() ? View.GONE : View.VISIBLE);
    // Favourite state is keyed by the kind "game" together with the game id.
    FavoriteBindingAdapters.bindFavoriteChecked(this.bounceCheck, "game", game.getGameId());
  }
}
