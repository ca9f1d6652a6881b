/*
 * Binds a layout to a HomeViewModel: it watches the view model's data and state LiveData plus two
 * included banner bindings, records what changed as bits in dirtyFlags, and on executeBindings
 * pushes the loaded data into each section view through its binding adapter, sets banner and
 * progress bar visibility and installs the swipe-refresh listener. setViewModel, observable
 * changes and invalidateAll only set bits and request a rebind; executeBindings takes and clears
 * those bits under the lock, then runs the included header and footer bindings. A swipe refresh
 * reaches the view model through _internalCallbackOnRefresh.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnRefreshListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Calendar;
import java.util.List;

import app.home.HomeViewModel;
import app.home.ScheduleItem;
import app.model.CommentResponse2;
import app.model.HeroResponse;
import app.model.IdListResponse;
import app.model.NewsListResponse;
import app.model.PlayerProfileResponse;
import app.model.TeamDetailResponse;
import app.model.TeamListResponse2;
import app.model.ThreadResponse;
import app.model.VideoListResponse;
import app.nba.model.PlayerRankingData;
import app.remoteconfig.RemoteConfigHelper;

import jp.co.valvilio.nba.R;
import jp.co.valvilio.nba.screen.view.TopHeroBlockBindingAdapter;
import jp.co.valvilio.nba.screen.view.TopHeroBlockView;
import jp.co.valvilio.nba.screen.view.TopHomeCommunityBindingAdapter;
import jp.co.valvilio.nba.screen.view.TopHomeCommunityView;
import jp.co.valvilio.nba.screen.view.TopHomeFavoriteBindingAdapter;
import jp.co.valvilio.nba.screen.view.TopHomeFavoriteView;
import jp.co.valvilio.nba.screen.view.TopHomeGameBindingAdapter;
import jp.co.valvilio.nba.screen.view.TopHomeGameView;
import jp.co.valvilio.nba.screen.view.TopHomeLeagueLeaderBindingAdapter;
import jp.co.valvilio.nba.screen.view.TopHomeLeagueLeaderView;
import jp.co.valvilio.nba.screen.view.TopHomeNewestCommentBindingAdapter;
import jp.co.valvilio.nba.screen.view.TopHomeNewestCommentView;
import jp.co.valvilio.nba.screen.view.TopHomeNewsBindingAdapter;
import jp.co.valvilio.nba.screen.view.TopHomeNewsView;
import jp.co.valvilio.nba.screen.view.TopHomeRankingBindingAdapter;
import jp.co.valvilio.nba.screen.view.TopHomeRankingView;
import jp.co.valvilio.nba.screen.view.TopHomeVideoBindingAdapter;
import jp.co.valvilio.nba.screen.view.TopHomeVideoView;

import kotlin.Pair;

public class TopHomeBinding2 extends TopHomeBinding implements OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Sixteen slots in total; setIncludes places the two banner layouts inside the view at
        // index 2 and stores their bindings at slots 14 and 15.
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(16);
        includedLayouts.setIncludes(
                2,
                new String[]{"banner_playoffs", "banner_nba_cup"},
                new int[]{14, 15},
                new int[]{R.layout.banner_playoffs, R.layout.banner_nba_cup});
        // No id-to-slot map is used, so mapBindings fills every slot from the layout's binding
        // tags.
        viewIdMap = null;
    }

    // views
    @NonNull
    private final LinearLayout frameRoot;
    @NonNull
    private final LinearLayout contentLayout;
    // listeners
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;

    public TopHomeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 must match the slot count given to IncludedLayouts, since indices 0 to 15 are read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
    }
    private TopHomeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields, matching the four cases of onFieldChange; ids 2 and 3 are registered in
        // executeBindings for the data and state LiveData.
        super(bindingComponent, root, 4
                , (AbstractThreeImageBinding) bindings[15]
                , (ImageTripleBinding) bindings[14]
                , (TopHomeNewestCommentView) bindings[6]
                , (TopHomeCommunityView) bindings[9]
                , (SwipeRefreshLayout) bindings[1]
                , (TopHomeFavoriteView) bindings[5]
                , (TopHeroBlockView) bindings[4]
                , (TopHomeLeagueLeaderView) bindings[10]
                , (TopHomeLeagueLeaderView) bindings[11]
                , (TopHomeNewsView) bindings[8]
                , (ProgressBar) bindings[13]
                , (TopHomeRankingView) bindings[12]
                , (TopHomeGameView) bindings[3]
                , (TopHomeVideoView) bindings[7]
        );
        // Links the included bindings to this one; their pending checks, invalidation and
        // execution are also driven explicitly further down.
        setContainedBinding(this.header);
        setContainedBinding(this.footer);
        // Each mapped view's tag is cleared once its reference is stored in a field.
        this.newestCommentView.setTag(null);
        this.communityView.setTag(null);
        this.refreshLayout.setTag(null);
        this.favoriteView.setTag(null);
        this.heroBlockView.setTag(null);
        this.leagueLeaderView.setTag(null);
        this.secondLeagueLeaderView.setTag(null);
        // Slot 0 is the root LinearLayout and slot 2 the layout that hosts the included banners.
        this.frameRoot = (LinearLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.newsView.setTag(null);
        this.progressBar.setTag(null);
        this.rankingView.setTag(null);
        this.gameView.setTag(null);
        this.videoView.setTag(null);
        // Marks the root with this binding so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        // listeners
        refreshListener = new OnRefreshListener(this, 1);
        // Sets the initial dirty bits so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 lies inside the 0x3c, 0x34 and 0x38 masks, so the next
            // pass recomputes banners, section data and the progress bar and also installs the
            // refresh listener, making any earlier bits unnecessary.
            dirtyFlags = 0x20L;
        }
        // The included bindings are invalidated too, since their passes run through
        // executeBindingsOn at the end of this binding's pass.
        footer.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has any dirty bit, or if either included binding reports
            // pending work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 91 is accepted and routed to setViewModel; any other id changes nothing
        // and returns false to tell the caller it was not handled.
        if (91 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 is in both 0x34 and 0x38, so a new view model re-reads and re-registers
            // both its data and state LiveData on the next pass.
            dirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that property 91 changed, then schedules a rebind.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Included bindings get the same owner so LiveData in their own expressions is observed
        // under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which registered observable fired: 0 and 1 are the included banner
        // bindings, 2 and 3 the data and state LiveData; returning true schedules a rebind, false
        // ignores the change.
        switch (localFieldId) {
            case 0 :
                return onPlayoffsBannerChanged((AbstractThreeImageBinding) object, fieldId);
            case 1 :
                return onCupBannerChanged((ImageTripleBinding) object, fieldId);
            case 2 :
                return onDataChanged((MediatorLiveData<HomeViewModel.LoadResponse>) object, fieldId);
            case 3 :
                return onStateChanged((MutableLiveData<HomeViewModel.ViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onPlayoffsBannerChanged(AbstractThreeImageBinding object, int fieldId) {
        // Only field id 0 sets a bit (0x1 here, 0x2, 0x4 and 0x8 in the handlers below); any other
        // id returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCupBannerChanged(ImageTripleBinding object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDataChanged(MediatorLiveData<HomeViewModel.LoadResponse> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // 0x4 lies within 0x34 but not 0x38, so a new data value rebinds the
                        // section views and banners but leaves the progress bar alone.
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStateChanged(MutableLiveData<HomeViewModel.ViewState> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        // 0x8 lies within 0x38 but not 0x34, so a state change updates only the
                        // progress bar.
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so changes arriving while views are
            // bound set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeViewModel viewModel = this.viewModel;
        // Every local starts null or 0; when a 0x34 bit is set but the view model, its data or the
        // data value is null, the adapters below receive nulls and both banners are hidden.
        CommentResponse2 dataIsNewest = null;
        List<PlayerRankingData> dataIsLeagueLeaderSeason = null;
        Pair<TeamListResponse2, TeamListResponse2> dataIsStandings = null;
        List<PlayerRankingData> dataIsLeagueLeader = null;
        Pair<List<TeamDetailResponse.TeamDetail>, List<PlayerProfileResponse.PlayerProfile>> dataIsFavoriteData = null;
        HeroResponse dataIsHero = null;
        Pair<List<ThreadResponse.Thread>, List<ThreadResponse.Thread>> dataIsCommunityThreads = null;
        Calendar dataIsServerTime = null;
        IdListResponse dataIsBlockList = null;
        NewsListResponse dataIsNews = null;
        VideoListResponse dataIsVideoList = null;
        List<ScheduleItem> dataIsSchedules = null;
        int BannerNbaCupBindingIsShowBannerViewGONEViewVISIBLE = 0;
        int BannerPlayoffsBindingIsShowBannerViewGONEViewVISIBLE = 0;
        int LoadingValueIsLoadingViewVISIBLEViewGONE = 0;

        // 0x3c covers data (0x4), state (0x8), view model (0x10) and invalidateAll (0x20); if none
        // is set there is nothing to read.
        if ((dirtyFlags & 0x3cL) != 0) {
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<HomeViewModel.LoadResponse> viewModelD = null;
                HomeViewModel.LoadResponse dataValue = null;
                RemoteConfigHelper.InSeasonTournamentBracket bannerInSeasonTournament = null;
                RemoteConfigHelper.TextPlayoffBracket textPlayoffBracket = null;
                if (viewModel != null) {
                    // read viewModel.data
                    viewModelD = viewModel.getData();
                }
                // Registers whatever data LiveData the view model returns as local field 2, so its
                // later changes arrive through onFieldChange case 2 and set bit 0x4.
                updateLiveDataRegistration(2, viewModelD);

                if (viewModelD != null) {
                    // read viewModel.data.value
                    dataValue = viewModelD.getValue();
                }

                // Section values are read only when a data value exists; otherwise the locals stay
                // null.
                if (dataValue != null) {
                    dataIsNewest = dataValue.getNewestComments();
                    dataIsLeagueLeaderSeason = dataValue.getSeasonLeagueLeaders();
                    dataIsStandings = dataValue.getStandings();
                    dataIsLeagueLeader = dataValue.getLeagueLeaders();
                    dataIsFavoriteData = dataValue.getFavorites();
                    bannerInSeasonTournament = dataValue.getInSeasonTournamentBracket();
                    dataIsHero = dataValue.getHero();
                    dataIsCommunityThreads = dataValue.getCommunityThreads();
                    dataIsServerTime = dataValue.getServerTime();
                    textPlayoffBracket = dataValue.getTextPlayoffBracket();
                    dataIsBlockList = dataValue.getBlockList();
                    dataIsNews = dataValue.getNews();
                    dataIsVideoList = dataValue.getVideos();
                    dataIsSchedules = dataValue.getSchedules();
                }

                // read viewModel.data.value.bannerInSeasonTournament.isHomeBracketVisible()
                boolean bannerInSeasonTournamentIsShowBanner =
                        bannerInSeasonTournament != null ? bannerInSeasonTournament.isHomeBracketVisible() : false;
                // read viewModel.data.value.textPlayoffBracket.isShowHomeBracket
                boolean textPlayoffBracketIsShowBanner =
                        textPlayoffBracket != null ? textPlayoffBracket.isShowHomeBracket() : false;
                boolean bannerInSeasonTournamentIsShowBannerBoolean =
                        ViewDataBinding.safeUnbox(bannerInSeasonTournamentIsShowBanner);
                boolean textPlayoffBracketIsShowBannerBoolean =
                        ViewDataBinding.safeUnbox(textPlayoffBracketIsShowBanner);
                if ((dirtyFlags & 0x34L) != 0) {
                    if (bannerInSeasonTournamentIsShowBannerBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (textPlayoffBracketIsShowBannerBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // Example: isHomeBracketVisible() returning true gives VISIBLE and the header
                // shows; false or a null bracket object gives GONE.
                BannerNbaCupBindingIsShowBannerViewGONEViewVISIBLE = bannerInSeasonTournamentIsShowBannerBoolean
                        ? android.view.View.VISIBLE
                        : android.view.View.GONE;
                // The playoff bracket flag drives the footer the same way: isShowHomeBracket()
                // true gives VISIBLE, false or a null bracket gives GONE.
                BannerPlayoffsBindingIsShowBannerViewGONEViewVISIBLE = textPlayoffBracketIsShowBannerBoolean
                        ? android.view.View.VISIBLE
                        : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<HomeViewModel.ViewState> viewModelE = null;
                HomeViewModel.ViewState viewModelEValue = null;
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelE = viewModel.getState();
                }
                // Registers the state LiveData as local field 3, so state changes arrive through
                // onFieldChange case 3 and set bit 0x8.
                updateLiveDataRegistration(3, viewModelE);

                if (viewModelE != null) {
                    // read viewModel.state.value
                    viewModelEValue = viewModelE.getValue();
                }

                // read viewModel.state.value is Loading
                boolean viewModelEValueIsLoading = viewModelEValue instanceof HomeViewModel.ViewState.Loading;
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModelEValueIsLoading) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // Only a Loading state shows the progress bar; any other state, or a null state or
                // view model, hides it.
                LoadingValueIsLoadingViewVISIBLEViewGONE = viewModelEValueIsLoading
                        ? android.view.View.VISIBLE
                        : android.view.View.GONE;
            }
        }
        // Runs on every pass touched by data, view model or invalidateAll, so each adapter must
        // accept null arguments when the data is missing.
        if ((dirtyFlags & 0x34L) != 0) {
            // The header follows the in-season bracket flag and the footer the playoff bracket
            // flag computed above.
            this.header.getRoot().setVisibility(BannerNbaCupBindingIsShowBannerViewGONEViewVISIBLE);
            this.footer.getRoot().setVisibility(BannerPlayoffsBindingIsShowBannerViewGONEViewVISIBLE);
            // The block list goes to the newest-comment and community adapters; the community,
            // news and video adapters also receive the server time.
            TopHomeNewestCommentBindingAdapter.bindNewestComments(this.newestCommentView, dataIsNewest, dataIsBlockList);
            TopHomeCommunityBindingAdapter.bindData(this.communityView, dataIsCommunityThreads, dataIsServerTime, dataIsBlockList);
            TopHomeFavoriteBindingAdapter.bindFavorites(this.favoriteView, dataIsFavoriteData);
            TopHeroBlockBindingAdapter.bindData(this.heroBlockView, dataIsHero);
            // One adapter serves both leader views: the first gets getLeagueLeaders with TRUE, the
            // second getSeasonLeagueLeaders with FALSE.
            TopHomeLeagueLeaderBindingAdapter.bindLeagueLeaders(this.leagueLeaderView, dataIsLeagueLeader, Boolean.TRUE
            );
            TopHomeLeagueLeaderBindingAdapter.bindLeagueLeaders(this.secondLeagueLeaderView, dataIsLeagueLeaderSeason, Boolean.FALSE
            );
            TopHomeNewsBindingAdapter.bindNews(this.newsView, dataIsNews, dataIsServerTime);
            TopHomeRankingBindingAdapter.bindRanking(this.rankingView, dataIsStandings);
            TopHomeGameBindingAdapter.bindTodayContents(this.gameView, dataIsSchedules);
            TopHomeVideoBindingAdapter.bindVideos(this.videoView, dataIsVideoList, dataIsServerTime);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Set only under 0x20, which invalidateAll sets, so the listener is installed on the
            // first pass and after full invalidations, not on each data change.
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Updated only when state, view model or invalidateAll bits are set.
            this.progressBar.setVisibility(LoadingValueIsLoadingViewVISIBLEViewGONE);
        }
        // Runs the included bindings' own pending work after this pass has set the visibility of
        // their roots.
        executeBindingsOn(footer);
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // Reads the field once into a local; with no view model the refresh gesture does nothing.
        HomeViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Passes the SwipeRefreshLayout itself to the view model.
            viewModel.onRefresh(refreshLayout);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
