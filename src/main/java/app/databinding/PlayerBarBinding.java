/*
 * Binds a PlayerMenuViewModel to a screen made of an included app bar binding (header), a pager
 * frame and a covering layout that shows only while the model's state is a LoadingState. setPlayer
 * and LiveData emissions set dirty bits and request a rebind; executeBindings takes the bits under
 * the lock, re-reads the state LiveData when its mask matches, then runs header's own bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all pass through to header, so the two
 * bindings stay in step. Dirty bits: 0x1 header changed, 0x2 state emitted, 0x4 player replaced,
 * 0x8 full rebind.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlayerBarBinding extends app.databinding.PlayerBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The include inside view 0 is tagged "common_appbar" and becomes bindings index 2, with
        // its layout id in the last array.
        sIncludes.setIncludes(0, 
            new String[] {"common_appbar"},
            new int[] {2},
            new int[] {2131558486});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pager, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public PlayerBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlayerBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observable slot 0 is for header and slot 1 for the state LiveData, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (app.databinding.AppBarBinding5) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        // Routes header's rebind requests through this binding.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside the 0xe mask, so the first pass reads the state LiveData and sets
                // the covering layout.
                mDirtyFlags = 0x8L;
        }
        // Invalidates header too, since its views are set by its own bindings, which run at the
        // end of this binding's pass.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in header counts as pending here, because this binding's pass runs header's
        // bindings.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 91 is accepted; other ids return false.
        if (91 == variableId) {
            setPlayer((jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayer(@Nullable jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel Player) {
        this.player = Player;
        synchronized(this) {
            // 0x4 is inside the 0xe mask, so a new player, or null, re-reads the state and moves
            // the slot 1 observer.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Header then observes its LiveData with the same owner as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return updateAppBarDirty((app.databinding.AppBarBinding5) object, fieldId);
            case 1 :
                return updateStateDirty((androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel.ScreenState>) object, fieldId);
        }
        return false;
    }
    private boolean updateAppBarDirty(app.databinding.AppBarBinding5 AppBarDirty, int fieldId) {
        // Only whole-object changes count; any other field id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean updateStateDirty(androidx.lifecycle.MutableLiveData<jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel.ScreenState> StateDirty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock keeps a change made during this pass for
            // the next pass.
            mDirtyFlags = 0;
        }
        int boundView1BooleanViewVISIBLEViewGONE = 0;
        boolean stateInstance = false;
        androidx.lifecycle.LiveData<jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel.ScreenState> abstractViewModelState = null;
        jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel.ScreenState stateValue = null;
        jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel player = this.player;

        if ((dirtyFlags & 0xeL) != 0) {



                if (player != null) {
                    // read player.state
                    abstractViewModelState = player.getUiState();
                }
            updateLiveDataRegistration(1, abstractViewModelState);


            if ((dirtyFlags & 0xeL) != 0) {



                    // read player.state.getValue()
                    stateValue = abstractViewModelState != null ? abstractViewModelState.getValue() : null;


                    // read player.state.getValue() instanceof LoadingState
                    stateInstance = stateValue instanceof jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel.ScreenState.LoadingState;
            if((dirtyFlags & 0xeL) != 0) {
                if(stateInstance) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                    // read player.state.getValue() instanceof LoadingState ? View.VISIBLE : View.GONE
                    boundView1BooleanViewVISIBLEViewGONE = ((stateInstance) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0xeL) != 0) {
                    dirtyFlags |= 0x100L;
            }

                if((dirtyFlags & 0xeL) != 0) {
                    if(stateInstance) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        // Example: a header change sets only 0x1, which fails 0xe, so this layout is left as it
        // was.
        if ((dirtyFlags & 0xeL) != 0) {

            // Each pass through this branch makes the layout non-clickable and non-focusable
            // again, whatever its visibility.
            this.mboundView1.setClickable(false);
            this.mboundView1.setFocusable(false);
            this.mboundView1.setVisibility(boundView1BooleanViewVISIBLEViewGONE);
        }
        // Runs header's bindings after this binding's own views are set.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
