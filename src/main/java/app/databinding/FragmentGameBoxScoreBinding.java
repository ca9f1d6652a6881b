/*
 * Drives a home/away team switch above a pager from a GameViewModel. The abbreviations of both
 * teams label the switch and two text views, the selected side decides which text view is visible,
 * and flipping the switch writes the side back to the model. setViewModel and two LiveData
 * observers record what changed as bits in dirtyFlags and request a rebind. executeBindings then
 * snapshots and clears those bits under the lock and recomputes only the groups that a set bit
 * reaches. Bit 0x1 is the game state, 0x2 the selected side, 0x4 the view model and 0x8 a full
 * invalidation.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.nba.model.GameInfoModel;
import gamedetail.GameViewModel;

public class FragmentGameBoxScoreBinding extends SwitchPagerBinding implements jp.co.valvilio.nba.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 and 5 are found by id, while slots 1 to 3 (the switch and the two text views)
        // are located by their layout tags, which is why mapBindings is asked for 6 slots.
        sViewsWithIds.put(R.id.guideline, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    @NonNull
    private final TextView homeText;

    @NonNull
    private final TextView awayText;

    /**
     * Created once in the constructor with source id 1, and its checked events arrive in
     * _internalCallbackOnCheckedChanged.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback3;

    private long dirtyFlags = -1L;

    public FragmentGameBoxScoreBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentGameBoxScoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed, matching the two LiveData ids 0 and 1 that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.appcompat.widget.SwitchCompat) bindings[1]
                , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.homeText = (TextView) bindings[2];
        this.homeText.setTag(null);
        this.awayText = (TextView) bindings[3];
        this.awayText.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new jp.co.valvilio.nba.generated.callback.OnCheckedChangeListener(this, 1);

        // The invalidation sets 0x8, so the first executeBindings also attaches the switch
        // listener, which no other bit triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the only bit inside every mask executeBindings tests (0xf, 0xe, 0xd and
                // 0x8), so a full invalidation refreshes the texts, the visibility and the
                // listener together.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 91 is reported as not handled, so the caller can try another binding.
        if (91 == variableId) {
            setViewModel((GameViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GameViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // A new model affects both the text group and the visibility group, because 0x4 lies
            // in both 0xd and 0xe.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Id 0 is the game-state LiveData, registered in executeBindings through
                // updateLiveDataRegistration(0, ...), and id 1 is the selected side.
                return onGameStateChanged((androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.game.GameViewModel.GameState>) object, fieldId);
            case 1:
                return onTeamSelectionChanged((androidx.lifecycle.MutableLiveData<gamedetail.GameViewModel.TeamSide>) object, fieldId);
        }
        return false;
    }

    private boolean onGameStateChanged(androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.game.GameViewModel.GameState> LiveData, int fieldId) {
        // LiveData reports a change with BR._all. Any other field id is ignored and returns false,
        // so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTeamSelectionChanged(androidx.lifecycle.MutableLiveData<gamedetail.GameViewModel.TeamSide> LiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and zeroed in one locked step. A change that arrives while this pass
        // runs therefore sets a fresh bit and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel is read once, so the whole pass uses the same model even if setViewModel runs
        // meanwhile.
        GameViewModel viewModel = this.viewModel;
        LiveData<GameViewModel.TeamSide> viewModelSide = null;
        GameViewModel.TeamSide viewModelSideGetValue = null;
        boolean viewModelSideHome = false;
        boolean viewModelSideAway = false;
        int homeTextVisibility = 0;
        int awayTextVisibility = 0;
        jp.co.valvilio.nba.screen.game.GameViewModel viewModelSharedViewModel = null;
        LiveData<jp.co.valvilio.nba.screen.game.GameViewModel.GameState> viewModelGameState = null;
        jp.co.valvilio.nba.screen.game.GameViewModel.GameState viewModelGameStateGetValue = null;
        GameInfoModel viewModelGameStateGetValueGetGameModel = null;
        java.lang.String viewModelGameStateGetValueGetGameModelAwayTeamAbr = null;
        java.lang.String viewModelGameStateGetValueGetGameModelHomeTeamAbr = null;
        boolean awayTeamAbrNotNull = false;
        boolean homeTeamAbrNotNull = false;
        java.lang.String awayTeamAbrOrEmpty = null;
        java.lang.String homeTeamAbrOrEmpty = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Runs for the side, the model or a full invalidation. For example, when only the side
            // LiveData changes, dirtyFlags is 0x2: 0x2 & 0xe is non-zero, so this block runs,
            // while 0x2 & 0xd is zero, so the team texts below are left as they are.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.side
                    viewModelSide = viewModel.getSide();
                }
                // The observer is re-registered on each pass, so a new model's side LiveData
                // replaces the previous one under id 1.
                updateLiveDataRegistration(1, viewModelSide);

                if (viewModelSide != null) {
                    // read viewModel.side.value
                    viewModelSideGetValue = viewModelSide.getValue();
                }

                viewModelSideAway = viewModelSideGetValue == GameViewModel.TeamSide.Away;
                viewModelSideHome = viewModelSideGetValue == GameViewModel.TeamSide.Home;
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelSideAway) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelSideHome) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // With no model or no value, the side is neither Home nor Away, so both text views
                // become INVISIBLE and still keep their space in the layout.
                awayTextVisibility = viewModelSideAway ? View.VISIBLE : View.INVISIBLE;
                homeTextVisibility = viewModelSideHome ? View.VISIBLE : View.INVISIBLE;
            }
            // Walks from the model to the shared model, its game-state LiveData, that LiveData's
            // value and the game model. A null at any step leaves both abbreviations null.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSharedViewModel()
                    viewModelSharedViewModel = viewModel.getSharedViewModel();
                }

                if (viewModelSharedViewModel != null) {
                    // read viewModel.getSharedViewModel().getGameStateLive()
                    viewModelGameState = viewModelSharedViewModel.getGameStateLive();
                }
                updateLiveDataRegistration(0, viewModelGameState);

                if (viewModelGameState != null) {
                    // read viewModel.getSharedViewModel().getGameStateLive().getValue()
                    viewModelGameStateGetValue = viewModelGameState.getValue();
                }

                if (viewModelGameStateGetValue != null) {
                    // read viewModel.getSharedViewModel().getGameStateLive().getValue().getGameModel()
                    viewModelGameStateGetValueGetGameModel = viewModelGameStateGetValue.getGameModel();
                }

                if (viewModelGameStateGetValueGetGameModel != null) {
                    viewModelGameStateGetValueGetGameModelAwayTeamAbr = viewModelGameStateGetValueGetGameModel.getAwayTeamAbr();
                    viewModelGameStateGetValueGetGameModelHomeTeamAbr = viewModelGameStateGetValueGetGameModel.getHomeTeamAbr();
                }

                awayTeamAbrNotNull = viewModelGameStateGetValueGetGameModelAwayTeamAbr != null;
                homeTeamAbrNotNull = viewModelGameStateGetValueGetGameModelHomeTeamAbr != null;
                if ((dirtyFlags & 0xdL) != 0) {
                    if (awayTeamAbrNotNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (homeTeamAbrNotNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // the switch labels fall back to an empty string, the text views take the raw values
            awayTeamAbrOrEmpty = awayTeamAbrNotNull ? viewModelGameStateGetValueGetGameModelAwayTeamAbr : "";
            homeTeamAbrOrEmpty = homeTeamAbrNotNull ? viewModelGameStateGetValueGetGameModelHomeTeamAbr : "";

            TextViewBindingAdapter.setText(this.homeText, viewModelGameStateGetValueGetGameModelAwayTeamAbr);
            TextViewBindingAdapter.setText(this.awayText, viewModelGameStateGetValueGetGameModelHomeTeamAbr);
            // The off label matches the unchecked state, which the callback maps to Away, and the
            // on label matches the checked state, which maps to Home.
            this.switchView.setTextOff(awayTeamAbrOrEmpty);
            this.switchView.setTextOn(homeTeamAbrOrEmpty);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.homeText.setVisibility(homeTextVisibility);
            this.awayText.setVisibility(awayTextVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached only on a full invalidation, which the constructor
            // guarantees once. The null inverse listener means no two-way binding is set up.
            CompoundButtonBindingAdapter.setListeners(this.switchView, mCallback3, (androidx.databinding.InverseBindingListener)null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        GameViewModel viewModel = this.viewModel;
        // With no model the toggle is not forwarded, so the switch and the model's side can
        // disagree until a model is set. Otherwise checked true selects Home and false selects
        // Away.
        if (viewModel != null) {
            // checked selects the home side
            viewModel.selectLocation((callbackArg_1) ? (GameViewModel.TeamSide.Home) : (GameViewModel.TeamSide.Away));
        }
    }
}
