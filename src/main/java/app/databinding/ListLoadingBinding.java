/*
 * Connects a four-view layout to a CalendarViewModel, and binds only the footer's visibility. The
 * root frame and three views are found by their binding tags and handed to ButtonListBinding2.
 * Setting the view model, a change in its headerVisibility LiveData, or a full invalidation each
 * sets a dirty bit and requests a rebind. executeBindings later takes and clears those bits,
 * re-registers the LiveData observer and applies the unboxed value to the footer. LiveData changes
 * arrive only once the binding has a lifecycle owner.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import app.calendar.CalendarViewModel;

/**
 * Binding of layout fragment_game_child over ButtonListBinding2: the root frame at index 0, then the views of ButtonListBinding2 in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree. The footer (the empty day's notice and its calendar button) takes the view model's headerVisibility. Bit 0x1
 * marks a change in that LiveData, 0x2 a new view model and 0x4 a full rebind.
 */
public class ListLoadingBinding extends ButtonListBinding2 {

  /**
   * Both tables are null, so the layout has no included layouts and no views known only by id;
   * every view comes from a binding tag.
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

  public ListLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots, indices 0 to 3, one for each tagged view; the private constructor casts them by
    // index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ListLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 holds the observed headerVisibility LiveData.
    super(bindingComponent, root, 1
        , (Button) bindings[1]
        , (LinearLayout) bindings[2]
        , (RecyclerView) bindings[3]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.sendButton.setTag(null);
    this.footer.setTag(null);
    this.itemList.setTag(null);
    setRootTag(root);
    // Schedules a first pass so the footer is bound even if no view model is ever set; with none,
    // it ends up visible.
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
      // True from construction until the first executeBindings, because mDirtyFlags starts at -1
      // with every bit set.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable CalendarViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((CalendarViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelHeaderVisibility((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelHeaderVisibility(MutableLiveData<Integer> ViewModelHeaderVisibility, int fieldId) {
    // Returning true makes the base class schedule a rebind; only a whole-object change (BR._all),
    // which is what a LiveData reports, marks bit 0x1.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the bits in one locked step means a change that arrives during this
      // pass sets fresh bits and gets its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<Integer> viewModelHeaderVisibility = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelHeaderVisibilityGetValue = 0;
    CalendarViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.headerVisibility
        viewModelHeaderVisibility = viewModel.getHeaderVisibility();
      }
      // Runs even with a null view model, since registering null drops the observer on any earlier
      // LiveData, so a replaced view model no longer drives the footer.
      updateLiveDataRegistration(0, viewModelHeaderVisibility);

      // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.headerVisibility.getValue())
      androidxDatabindingViewDataBindingSafeUnboxViewModelHeaderVisibilityGetValue = ViewDataBinding.safeUnbox(
          viewModelHeaderVisibility != null ? viewModelHeaderVisibility.getValue() : null);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // safeUnbox turns a null value into 0, which is View.VISIBLE; for example a LiveData holding
      // View.GONE (8) hides the footer, while an empty LiveData or no view model shows it.
      this.footer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelHeaderVisibilityGetValue);
    }
  }
}
