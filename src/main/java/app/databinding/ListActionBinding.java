/*
 * Concrete binding for a favorite-team selection screen: it watches the view model's UI state and
 * selected team ids through LiveData and turns them into an enabled action button and an overlay
 * layout. Changes arrive through onFieldChange or setViewModel, which OR bits into dirtyFlags and
 * request a rebind; executeBindings later snapshots and clears those bits and updates only the
 * views whose inputs changed. Bit 1 tracks the state LiveData, 2 the selected ids, 4 the view
 * model and 8 a full refresh, so mask 13 means the state side and 14 the selection side. A click
 * on the footer text reaches the view model's completeSetup through the generated callback.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.favoriteteam.InitialFavoriteTeamViewModel;
import jp.co.valvilio.nba.R;

public class ListActionBinding extends RecyclerListBinding2 implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.instant_text, 4);
        sViewsWithIds.put(R.id.team_list_view, 5);
        sViewsWithIds.put(R.id.action_layout, 6);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 8 before any
     * binding runs.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout6;
    @NonNull
    private final ConstraintLayout contentLayout;
    @Nullable
    private final View.OnClickListener clickListener;

    public ListActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 7-slot array, which the private constructor then
        // casts into typed views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed up is the count of LiveData observer slots, matching registrations 0 and 1
        // in executeBindings.
        super(bindingComponent, root, 2, (LinearLayout) bindings[6], (TextView) bindings[4], (Button) bindings[1], (RecyclerView) bindings[5], (TextView) bindings[2]);
        // setTag(null) clears the binding tags the layout used to locate these views, so they do
        // not remain as view tags after mapping.
        this.actionButton.setTag(null);
        this.rootLayout6 = (ConstraintLayout) bindings[0];
        this.rootLayout6.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.footerText.setTag(null);
        this.setRootTag(root);
        // Id 1 identifies this listener when the generated callback calls back into
        // _internalCallbackOnClick.
        this.clickListener = new OnClickListener(this, 1);
        // Sets dirtyFlags to 8 so the first executeBindings refreshes every view and attaches the
        // click listener.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough because bit 8 alone already selects every
            // branch of executeBindings.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot from updateLiveDataRegistration: slot 0 holds the
        // UI state, slot 1 the selected ids; returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onStateChanged((MutableLiveData<InitialFavoriteTeamViewModel.UiState>) object, fieldId);
            case 1:
                return onItemIdsChanged((MutableLiveData<List<Integer>>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onStateChanged(MutableLiveData<InitialFavoriteTeamViewModel.UiState> liveData, int localFieldId) {
        // Only fieldId 0, the whole-value change reported for LiveData, marks the binding dirty;
        // other ids return false and cause no rebind.
        if (localFieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    private boolean onItemIdsChanged(MutableLiveData<List<Integer>> liveData, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.dirtyFlags |= 2L;
            return true;
        }
    }

    @Override
    public boolean setVariable(int field, @Nullable Object value) {
        boolean b = true;
        // Only field id 91 is recognised; any other id returns false so the caller knows the value
        // was not taken.
        if (91 == field) {
            this.setViewModel((InitialFavoriteTeamViewModel) value);
        } else {
            b = false;
        }

        return b;
    }

    @Override
    public void setViewModel(@Nullable InitialFavoriteTeamViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }

        // The same id 91 is announced to observers of this binding, and requestRebind schedules
        // executeBindings instead of running it at once.
        this.notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock so changes arriving during the pass set fresh bits for
            // the next rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        InitialFavoriteTeamViewModel viewModel = this.mViewModel;
        boolean selectedTeamsValid = false;
        boolean loading = false;
        boolean loadingOrValid = false;
        boolean submitting = false;

        // 15 covers all four input bits; when none is set no LiveData is re-read.
        if ((15L & dirtyFlags) != 0L) {
            if ((13L & dirtyFlags) != 0L) {
                LiveData<InitialFavoriteTeamViewModel.UiState> uiStateLiveData =
                        viewModel != null ? viewModel.getUiState() : null;
                // Re-registers slot 0 on the current view model's LiveData, so a replaced view
                // model's LiveData stops triggering rebinds; a null view model unregisters the
                // slot.
                this.updateLiveDataRegistration(0, uiStateLiveData);

                InitialFavoriteTeamViewModel.UiState uiState = uiStateLiveData != null ? uiStateLiveData.getValue() : null;
                // instanceof is false for null, so a missing view model or an empty LiveData
                // counts as neither loading nor submitting.
                loading = uiState instanceof InitialFavoriteTeamViewModel.UiState.Loading;
                submitting = uiState instanceof InitialFavoriteTeamViewModel.UiState.Submitting;
                if ((13L & dirtyFlags) != 0L) {
                    if (loading) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }

                if ((13L & dirtyFlags) != 0L) {
                    if (submitting) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }

                loadingOrValid = loading;
            }

            if ((14L & dirtyFlags) != 0L) {
                LiveData<List<Integer>> selectedTeamIdsLiveData =
                        viewModel != null ? viewModel.getSelectedTeamIds() : null;
                this.updateLiveDataRegistration(1, selectedTeamIdsLiveData);

                List<Integer> selectedTeamIds =
                        selectedTeamIdsLiveData != null ? selectedTeamIdsLiveData.getValue() : null;
                // A null list counts as zero: null or an empty list leaves the action button
                // disabled, while one selected id enables it.
                int selectedTeamsCount = 0;
                if (selectedTeamIds != null) {
                    selectedTeamsCount = selectedTeamIds.size();
                }

                selectedTeamsValid = selectedTeamsCount > 0;
            }
        }

        boolean loadingOrSubmitting = false;
        int contentVisibility = 0;
        if ((13L & dirtyFlags) != 0L) {
            loadingOrSubmitting = submitting || loading;
            if ((13L & dirtyFlags) != 0L) {
                if (loadingOrSubmitting) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            // The layout is shown while either loading or submitting and removed from layout
            // otherwise; e.g. a Submitting state gives VISIBLE.
            contentVisibility = loadingOrSubmitting ? View.VISIBLE : View.GONE;
        }

        if ((14L & dirtyFlags) != 0L) {
            this.actionButton.setEnabled(selectedTeamsValid);
        }
        if ((13L & dirtyFlags) != 0L) {
            // Clickability follows loading alone, so during submitting the layout is visible but
            // not clickable.
            this.contentLayout.setClickable(loadingOrValid);
            this.contentLayout.setFocusable(loadingOrValid);
            this.contentLayout.setVisibility(contentVisibility);
        }
        if ((8L & dirtyFlags) != 0L) {
            // The listener is attached only on a full refresh, since it never changes after
            // construction.
            this.footerText.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int position, View view) {
        // A null view model makes the click a no-op; the position argument is not checked because
        // only one click listener is created.
        InitialFavoriteTeamViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.completeSetup();
        }
    }
}
