/*
 * Shows a progress bar only while a TeamViewModel's state LiveData holds a ViewState.Loading
 * value, and hides it with GONE otherwise. setTeam marks flag 0x2, a change in the observed state
 * marks 0x1 through onFieldChange, and invalidateAll marks 0x4. executeBindings snapshots and
 * clears the flags, re-reads team.state, re-registers it as local field 0 and sets the bar's
 * visibility. The RecyclerView is only mapped by id and handed to TeamListBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.menu.team.TeamViewModel;

public class TeamLoadingBinding extends TeamListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363072, 2);
  }

  /**
   * Root and progress bar are tagged in the layout rather than found by id, so they take slots 0
   * and 1 and are kept here.
   */
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final ProgressBar mboundView1;

  private long mDirtyFlags = -1L;

  public TeamLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TeamLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for the state LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[2]
        );

    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);

    this.mboundView1 = (ProgressBar) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (91 == variableId) {
      setTeam((TeamViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setTeam(@Nullable TeamViewModel Team) {
    this.mTeam = Team;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 only ever holds the team's state LiveData, so the cast matches what
        // updateLiveDataRegistration stored.
        return handleDataChange((MutableLiveData<TeamViewModel.ViewState>) object, fieldId);
    }
    return false;
  }
  private boolean handleDataChange(MutableLiveData<TeamViewModel.ViewState> object, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the library's all-properties id, which a LiveData change reports; setting
      // 0x1 and returning true makes the binding schedule a rebind.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int dataStateViewVISIBLEViewGONE = 0;
    LiveData<TeamViewModel.ViewState> dataStateView = null;
    TeamViewModel team = mTeam;
    TeamViewModel.ViewState dataState = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if (team != null) {
          // read team.state
          dataStateView = team.getState();
        }
        // Called on every pass, so a new TeamViewModel swaps the observed LiveData, and passing
        // null when team is null drops the old observation. The LiveData is only observed once a
        // LifecycleOwner has been set on this binding.
        updateLiveDataRegistration(0, dataStateView);

        if (dataStateView != null) {
          // read team.state.getValue()
          dataState = dataStateView.getValue();
        }

        // read team.state.getValue() instanceof TeamViewModel.ViewState.Loading
        boolean dataStateViewVISIBLEViewGONEStateViewLoadingLangNullable = false;

        // instanceof is false for null, so no team, no state or an unset value all give GONE; a
        // Loading value gives VISIBLE and any other ViewState gives GONE.
        dataStateViewVISIBLEViewGONEStateViewLoadingLangNullable = (dataState instanceof TeamViewModel.ViewState.Loading);
      if((dirtyFlags & 0x7L) != 0) {
        if(dataStateViewVISIBLEViewGONEStateViewLoadingLangNullable) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }

        // read team.state.getValue() instanceof TeamViewModel.ViewState.Loading ? View.VISIBLE : View.GONE
        dataStateViewVISIBLEViewGONE = ((dataStateViewVISIBLEViewGONEStateViewLoadingLangNullable) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.mboundView1.setVisibility(dataStateViewVISIBLEViewGONE);
    }
  }
  /* flag mapping
      flag 0 (0x1L): team.state
      flag 1 (0x2L): team
      flag 2 (0x4L): null
      flag 3 (0x8L): team.state.getValue() instanceof TeamViewModel.ViewState.Loading ? View.VISIBLE : View.GONE
      flag 4 (0x10L): team.state.getValue() instanceof TeamViewModel.ViewState.Loading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
