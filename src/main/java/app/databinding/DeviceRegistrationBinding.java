/*
 * Updates several views from three LiveData values of a view model. A Boolean switches the
 * visibility of the action title and the container. An Integer is formatted into the title string.
 * A UI state shows the action row and makes it clickable. setViewModel stores the model and marks
 * it dirty. executeBindings then reads each LiveData and registers it under a fixed observer slot,
 * so later value changes arrive through onFieldChange. Each group of view writes runs only when
 * its own dirty bits are set. Slots 0, 1 and 2 set bits 0x1, 0x2 and 0x4, the model sets 0x8, and
 * invalidateAll sets 0x10.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.devicereg.DeviceRegViewModel;
import jp.co.valvilio.nba.screen.devicereg.DeviceRegViewModel.UiState;
import jp.co.valvilio.nba.screen.view.MaxDisplayHeightCardView;

public class DeviceRegistrationBinding extends CardListBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static {
    // These three view ids place their views at indexes 5, 6 and 7 of the array that mapBindings
    // fills.
    sViewsWithIds.put(2131363204, 5);
    sViewsWithIds.put(2131363069, 6);
    sViewsWithIds.put(2131363072, 7);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final ConstraintLayout actionLayout;

  @NonNull
  private final TextView actionTitle;

  private long dirtyFlags;

  public DeviceRegistrationBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots, indexes 0 to 7, which covers every index cast in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DeviceRegistrationBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 3 gives one observer slot to each LiveData registered in executeBindings.
    // The views at indexes 1, 2, 5, 6 and 7 go to the superclass, which provides the titleView and
    // container used below.
    super(bindingComponent, root, 3, (MaxDisplayHeightCardView)bindings[6],
        (RecyclerView)bindings[7], (TextView)bindings[2], (ConstraintLayout)bindings[1], (TextView)bindings[5]
    );
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.actionLayout = (ConstraintLayout)bindings[3];
    this.actionLayout.setTag(null);
    this.actionTitle = (TextView)bindings[4];
    this.actionTitle.setTag(null);
    this.titleView.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Handles slot 0, which holds canLoadMore. A fieldId of 0 is a change to the value itself, so
   * bit 0x1 is set, and returning true makes the framework schedule a rebind.
   */
  private boolean onEnabledChanged(MutableLiveData<Boolean> enabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  /**
   * Handles slot 2, the UI state; it sets bit 0x4, which feeds the 0x1c group.
   */
  private boolean onStatusChanged(MutableLiveData<UiState> status, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }

  /**
   * Handles slot 1, the current page; it sets bit 0x2, which feeds the 0x1a group.
   */
  private boolean onCountChanged(MutableLiveData<Integer> count, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x10 is inside every mask that executeBindings tests, so a full invalidation
      // recomputes all three groups.
      this.dirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0L)
        return true;
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 91 is taken; any other id returns false.
    if (91 == variableId) {
      setViewModel((DeviceRegViewModel)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DeviceRegViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x8 is also in every group mask. A new model therefore re-reads each LiveData and
      // re-registers each slot against the new model's values.
      this.dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int id, Object observable, int fieldId) {
    // The id is the slot passed to updateLiveDataRegistration: 0 for canLoadMore, 1 for
    // currentPage, 2 for uiState.
    switch (id) {
      case 0:
        return onEnabledChanged((MutableLiveData<Boolean>) observable, fieldId);
      case 1:
        return onCountChanged((MutableLiveData<Integer>) observable, fieldId);
      case 2:
        return onStatusChanged((MutableLiveData<UiState>) observable, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    DeviceRegViewModel viewModel = this.viewModel;
    // These are defaults for groups that are not recomputed. Each view write below is guarded by
    // the same mask as the code that computes its value, so a default never reaches a view.
    int flag1loadMore = 0, enabled = 0;
    String titleText = null;
    boolean loading = false;
    boolean equals = false;
    int device;
    LiveData<java.lang.Boolean> canLoadMore = null;
    // 0x1f is the union of all five bits; if none is set, the model is not read at all.
    if ((0x1fL & dirtyFlags) != 0L) {
      long cond = dirtyFlags & 0x19L;
      if (cond != 0L) {
        // With a null model the LiveData stays null. Registering null for the slot leaves it
        // without an observed value, and the flag falls back to false.
        if (viewModel != null) {
          canLoadMore = viewModel.getCanLoadMore();
        }
        updateLiveDataRegistration(0, canLoadMore);
        // safeUnbox turns a null value into false. An unset LiveData therefore leaves the
        // container visible and the action title gone.
        boolean flag = ViewDataBinding.safeUnbox(canLoadMore != null ? canLoadMore.getValue() : null);
        if (cond != 0L) {
          if (flag)
            dirtyFlags |= 0x4040L;
          else
            dirtyFlags |= 0x2020L;
        }
        // Example: a true value gives the container INVISIBLE, which keeps its space, and the
        // action title VISIBLE. A false value gives VISIBLE and GONE.
        flag1loadMore = flag ? View.INVISIBLE : View.VISIBLE;
        enabled = flag ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x1aL) != 0L) {
        LiveData<Integer> currentPage = null;
        if (viewModel != null) {
          currentPage = viewModel.getCurrentPage();
        }
        updateLiveDataRegistration(1, currentPage);
        Integer number = currentPage != null ? currentPage.getValue() : null;
        // The page number, possibly null, is passed as the format argument of a string resource.
        titleText = this.titleView.getResources().getString(2131952051, number);
      }
      long coreType = dirtyFlags & 0x1cL;
      if (coreType != 0L) {
        LiveData<UiState> uiState = null;
        if (viewModel != null) {
          uiState = viewModel.getUiState();
        }
        updateLiveDataRegistration(2, uiState);
        UiState currentSyncType = uiState != null ? uiState.getValue() : null;
        // Both tests use instanceof, so a null state counts as neither Loading nor Submitting.
        loading = currentSyncType instanceof UiState.Loading;
        equals = currentSyncType instanceof UiState.Submitting;
        if (coreType != 0L) {
          if (equals)
            dirtyFlags |= 4096L;
          else
            dirtyFlags |= 2048L;
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
          if (loading)
            dirtyFlags |= 256L;
          else
            dirtyFlags |= 128L;
        }
      }
    }
    long cond = dirtyFlags & 0x1cL;
    if (cond != 0L) {
      // the action row is shown while submitting or loading
      boolean showAction = equals;
      if (loading)
        showAction = true;
      if (cond != 0L) {
        if (showAction)
          dirtyFlags |= 1024L;
        else
          dirtyFlags |= 512L;
      }
      // Example: Loading or Submitting gives VISIBLE; any other state, or null, gives GONE.
      device = showAction ? View.VISIBLE : View.GONE;
    } else {
      device = View.VISIBLE;
    }
    if ((0x1cL & dirtyFlags) != 0L) {
      // Clickable and focusable follow Submitting only. While Loading, the row is shown but takes
      // no taps or focus.
      this.actionLayout.setClickable(equals);
      this.actionLayout.setFocusable(equals);
      this.actionLayout.setVisibility(device);
    }
    // Written only in the 0x19 group, matching where the two visibility values were computed.
    if ((dirtyFlags & 0x19L) != 0L) {
      this.actionTitle.setVisibility(enabled);
      this.container.setVisibility(flag1loadMore);
    }
    // Written only in the 0x1a group, so the text is reset only when the page, the model or a full
    // rebind changed.
    if ((dirtyFlags & 0x1aL) != 0L)
      TextViewBindingAdapter.setText(this.titleView, titleText);
  }
}
