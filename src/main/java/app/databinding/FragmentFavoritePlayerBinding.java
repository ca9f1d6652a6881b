/*
 * Binds a favorites screen to a view model. Two layouts are shown or hidden according to whether
 * two LiveData lists hold items, and pull-to-refresh is forwarded to the model. setViewModel and
 * LiveData change callbacks set dirty bits and request a rebind; executeBindings then snapshots
 * the bits, re-reads the lists, re-registers the observed LiveData and updates only the affected
 * views. Bit 0x1 marks the rankings list, 0x2 the suggestions list, 0x4 a new view model and 0x8 a
 * full invalidation.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.favorites.FavoritePlayerViewModel;
import app.favorites.TeamFavoritesViewModel;
import app.model.PlayerProfileResponse;
import app.model.TeamDetailResponse;

public class FragmentFavoritePlayerBinding extends app.databinding.RecyclerRefreshBinding implements jp.co.valvilio.nba.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id fill indices 3 to 5. The root sits at 0 and the two tagged layouts at
        // 1 and 2, making six slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.suggestionsLayout, 3);
        sViewsWithIds.put(R.id.suggestionsList, 4);
        sViewsWithIds.put(R.id.favoriteList, 5);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout emptyLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    /**
     * Created once in the constructor; executeBindings attaches this same instance whenever bit
     * 0x8 is set.
     */
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;

    public FragmentFavoritePlayerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFavoritePlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved: slot 0 for the rankings LiveData and slot 1 for the
        // suggestions LiveData, matching onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        this.emptyLayout = (android.widget.LinearLayout) bindings[1];
        this.emptyLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        mCallback1 = new jp.co.valvilio.nba.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 91, the same id setViewModel announces, is accepted; any other id returns false. A
     * value that is not a FavoritePlayerViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (91 == variableId) {
            setViewModel((FavoritePlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which lies in both masks 0xe and 0xd, so both lists are re-read from the new
     * model. A null model hides both layouts.
     */
    @Override
    public void setViewModel(@Nullable FavoritePlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    /**
     * A true result tells the base class the change counts and a rebind follows; unknown slots
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRankings((MutableLiveData<List<TeamDetailResponse.TeamDetail>>) object, fieldId);
            case 1 :
                return onChangeViewModelSuggestions((MutableLiveData<List<PlayerProfileResponse.PlayerProfile>>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the LiveData's value changed; any other id is ignored.
     */
    private boolean onChangeViewModelSuggestions(MutableLiveData<List<PlayerProfileResponse.PlayerProfile>> ViewModelSuggestions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRankings(MutableLiveData<List<TeamDetailResponse.TeamDetail>> ViewModelRankings, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bits are copied and cleared under the lock, so a change arriving mid-pass sets new bits
     * and triggers another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FavoritePlayerViewModel viewModel = mViewModel;
        List<TeamDetailResponse.TeamDetail> viewModelRankingsGetValue = null;
        boolean viewModelRankingsNotEmpty = false;
        List<PlayerProfileResponse.PlayerProfile> viewModelSuggestionsGetValue = null;
        boolean viewModelSuggestionsNotEmpty = false;
        TeamFavoritesViewModel viewModelTeamFavorites = null;
        LiveData<List<TeamDetailResponse.TeamDetail>> viewModelRankings = null;
        int viewModelSuggestionsVisibility = 0;
        LiveData<List<PlayerProfileResponse.PlayerProfile>> viewModelSuggestions = null;
        int viewModelRankingsVisibility = 0;

        if ((dirtyFlags & 0xeL) != 0) {

                // A null view model leaves the LiveData null, and updateLiveDataRegistration then
                // drops whatever slot 1 was observing.
                if (viewModel != null) {
                    // read viewModel.suggestions
                    viewModelSuggestions = viewModel.getSuggestions();
                }
                // Registration runs on every pass through this block, so a model swapped in by
                // setViewModel has its new list observed in place of the old one.
                updateLiveDataRegistration(1, viewModelSuggestions);


                if (viewModelSuggestions != null) {
                    // read viewModel.suggestions.getValue()
                    viewModelSuggestionsGetValue = viewModelSuggestions.getValue();
                }

                // read viewModel.suggestions.getValue().size() > 0, a missing list counting as empty
                viewModelSuggestionsNotEmpty = (viewModelSuggestionsGetValue != null ? viewModelSuggestionsGetValue.size() : 0) > 0;
            // The branch bits 0x10 to 0x80 written here and below go only to the local copy, and
            // nothing later reads them.
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelSuggestionsNotEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read viewModel.suggestions.getValue().size() > 0 ? View.VISIBLE : View.GONE
                viewModelSuggestionsVisibility = ((viewModelSuggestionsNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.teamFavorites
                    viewModelTeamFavorites = viewModel.getTeamFavorites();
                }
                // Rankings are reached through getTeamFavorites(). If either the model or that
                // object is null, the list counts as empty.
                if (viewModelTeamFavorites != null) {
                    // read viewModel.teamFavorites.rankings
                    viewModelRankings = viewModelTeamFavorites.getRankings();
                }
                updateLiveDataRegistration(0, viewModelRankings);


                if (viewModelRankings != null) {
                    // read viewModel.teamFavorites.rankings.getValue()
                    viewModelRankingsGetValue = viewModelRankings.getValue();
                }

                // read viewModel.teamFavorites.rankings.getValue().size() > 0, a missing list counting as empty
                viewModelRankingsNotEmpty = (viewModelRankingsGetValue != null ? viewModelRankingsGetValue.size() : 0) > 0;
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelRankingsNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read viewModel.teamFavorites.rankings.getValue().size() > 0 ? View.VISIBLE : View.GONE
                viewModelRankingsVisibility = ((viewModelRankingsNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a suggestions list of three items gives 3 > 0, so emptyLayout becomes VISIBLE,
        // while an empty or null list gives GONE. contentLayout follows the rankings list the same
        // way.
        if ((dirtyFlags & 0xeL) != 0) {

            this.emptyLayout.setVisibility(viewModelSuggestionsVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.contentLayout.setVisibility(viewModelRankingsVisibility);
        }
        // The listener is attached only on a full invalidation, since it reads the current view
        // model each time it fires.
        if ((dirtyFlags & 0x8L) != 0) {

            this.refreshLayout.setOnRefreshListener(mCallback1);
        }
    }
    /**
     * With no view model set, a refresh gesture does nothing here; otherwise the model receives
     * the refresh layout itself.
     */
    @Override
    public final void _internalCallbackOnRefresh(int sourceId ) {
        // localize variables for thread safety
        FavoritePlayerViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onRefresh(this.refreshLayout);
        }
    }
}
