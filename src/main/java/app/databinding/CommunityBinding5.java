/*
 * Binds a community screen to a CommunityViewModel4, turning the view model's state LiveData into
 * visibility for the empty text, the progress bar and the RecyclerView. Setting the view model, or
 * a new LiveData value, marks dirty bits and requests a rebind. executeBindings then copies and
 * clears the bits under the lock, re-registers the LiveData observer, reads the current state and
 * applies three visibilities. The other views are looked up by id only to fill the superclass
 * fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.flowlayout.FlowLayout;

import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel4;

public class CommunityBinding5 extends CommunityFragmentBinding2 {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIdMap;

  private long dirtyFlags = -1;

  static {
    includedLayouts = null;
    // Maps view ids to slots 4 through 10. Slots 0 to 3 are the root, list, empty text and
    // progress bar, which are found by their binding tags.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(2131362252, 4);
    viewIdMap.put(2131362461, 5);
    viewIdMap.put(2131362460, 6);
    viewIdMap.put(2131362459, 7);
    viewIdMap.put(2131361984, 8);
    viewIdMap.put(2131362326, 9);
    viewIdMap.put(2131362457, 10);
  }

  public CommunityBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
  }

  private CommunityBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (Button) bindings[8]
        , (TextView) bindings[4]
        , (EditText) bindings[9]
        , (FlowLayout) bindings[10]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[7]
        , (FrameLayout) bindings[6]
        , (FlowLayout) bindings[5]
        , (ConstraintLayout) bindings[0]
        , (ProgressBar) bindings[3]
        , (RecyclerView) bindings[1]
        );
    // The binding tags are only needed by mapBindings, so they are cleared once each view is held
    // in a field.
    this.emptyText.setTag(null);
    this.rootLayout.setTag(null);
    this.progressBar.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-rebind bit, 0x1 marks a new state value and 0x2 a new view model. Any of
      // the three (mask 0x7) triggers the visibility pass.
      dirtyFlags = 0x4L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 91 is the id this binding reads for the view model; any other id returns false and changes
    // nothing.
    if (91 == variableId) {
      setCommunityViewModel((CommunityViewModel4) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCommunityViewModel(
      @Nullable CommunityViewModel4 CommunityViewModel) {
    this.communityViewModel = CommunityViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the state LiveData that executeBindings registers.
        return onDataChanged((MutableLiveData<CommunityViewModel4.CommunityState>) object, fieldId);
    }
    return false;
  }
  private boolean onDataChanged(MutableLiveData<CommunityViewModel4.CommunityState> object, int fieldId) {
    switch (fieldId) {
      // Any change of the observed LiveData arrives as BR._all and sets 0x1, so the next pass
      // rereads its value.
      case BR._all: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The bits are copied and reset under the lock, so a change that arrives during this pass sets
    // fresh bits rather than being cleared unseen.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int dataVisibilityGone = 0;
    CommunityViewModel4.CommunityState viewModelStateGet = null;
    int viewModelStateIsLoadedStateViewVISIBLEViewGONE = 0;
    LiveData viewModelState = null;
    boolean viewModelStateIsErrorState = false;
    boolean viewModelStateIsEmptyState = false;
    CommunityViewModel4 communityViewModel = this.communityViewModel;

    int viewModelStateIsEmptyStateViewVISIBLEViewGONE = 0;
    boolean viewModelStateIsLoadedState = false;

    if ((dirtyFlags & 0x7L) != 0) {
      if (communityViewModel != null) {
        // With a null view model the state LiveData stays null, and registering null unregisters
        // any earlier LiveData in slot 0.
        viewModelState = communityViewModel.getState();
      }
      updateLiveDataRegistration(0, viewModelState);

      if (viewModelState != null) {
        viewModelStateGet = (CommunityViewModel4.CommunityState) viewModelState.getValue();
      }

      // A null state fails every instanceof check, so the empty text and the progress bar end GONE
      // and the list ends VISIBLE.
      viewModelStateIsLoadedState = (viewModelStateGet) instanceof CommunityViewModel4.CommunityState.LoadedState;
      viewModelStateIsEmptyState = (viewModelStateGet) instanceof CommunityViewModel4.CommunityState.EmptyState;
      // Bits 0x8 through 0x400 only record which branch was taken. Of these, only 0x200 is tested
      // later; the view setters look at mask 0x7.
      if (viewModelStateIsLoadedState) {
        dirtyFlags |= 0x100L;
      }
      else {
        dirtyFlags |= 0x80L;
      }
      if (viewModelStateIsEmptyState) {
        // In the empty state 0x200 stays clear, so the error check is skipped and the list is
        // hidden by the empty state alone.
        dirtyFlags |= 0x440L;
      }
      else {
        // 0x200 asks for the error-state check below
        dirtyFlags |= 0x220L;
      }
      viewModelStateIsLoadedStateViewVISIBLEViewGONE = ((viewModelStateIsLoadedState) ? (View.VISIBLE) : (View.GONE));
      viewModelStateIsEmptyStateViewVISIBLEViewGONE = ((viewModelStateIsEmptyState) ? (View.VISIBLE) : (View.GONE));
    }

    if ((dirtyFlags & 0x200L) != 0) {
      viewModelStateIsErrorState = (viewModelStateGet) instanceof CommunityViewModel4.CommunityState.ErrorState;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // the list is hidden for the empty and the error state
      boolean listHidden = viewModelStateIsEmptyState || viewModelStateIsErrorState;
      if (listHidden) {
        dirtyFlags |= 0x10L;
      }
      else {
        dirtyFlags |= 0x8L;
      }
      // Example: an ErrorState gives empty text GONE, progress bar GONE and list GONE, while a
      // LoadedState gives progress bar VISIBLE and list VISIBLE.
      dataVisibilityGone = ((listHidden) ? (View.GONE) : (View.VISIBLE));
    }
    // Views are written only when a mask-0x7 bit was set, so a pass with no relevant change leaves
    // them untouched.
    if ((dirtyFlags & 0x7L) != 0) {
      this.emptyText.setVisibility(viewModelStateIsEmptyStateViewVISIBLEViewGONE);
      this.progressBar.setVisibility(viewModelStateIsLoadedStateViewVISIBLEViewGONE);
      this.recyclerView.setVisibility(dataVisibilityGone);
    }
  }
}
