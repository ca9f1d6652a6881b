/*
 * Binds a history list screen to its view model. The empty-state text shows when the item list is
 * empty, and the progress bar shows while the load state is anything other than None. State
 * changes arrive through setViewModel, invalidateAll or the two LiveData registrations, and each
 * of these sets a dirty bit and requests a rebind. executeBindings then takes and clears the bits
 * under the lock and updates only the views whose inputs changed. The bits are 0x1 for items, 0x2
 * for load state, 0x4 for the view model and 0x8 for a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.card.CardItemModel;
import jp.co.valvilio.nba.screen.history.HistoryViewModel;

public class HistoryListBinding4 extends HistoryListBinding3 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  @Nullable
  private static final SparseIntArray VIEWS;

  static {
    INCLUDES = null;
    VIEWS = new SparseIntArray();
    // Five slots are mapped. Slot 0 is the root, 1 the empty text and 2 the progress bar, and
    // these two ids land in slots 3 and 4, which become the swipe layout and the recycler view.
    VIEWS.put(2131363305, 3);
    VIEWS.put(2131362752, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final ProgressBar progressBar;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public HistoryListBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS));
  }

  private HistoryListBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are reserved, one for each LiveData registration made in executeBindings.
    super(bindingComponent, root, 2
      , (RecyclerView) bindings[4]
      , (TextView) bindings[1]
      , (SwipeRefreshLayout) bindings[3]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar = (ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    this.emptyText.setTag(null);
    setRootTag(root);
    // Queues the first pass; until it runs, hasPendingBindings reports true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
    // 91 is the id of the viewModel variable
    if (91 == variableId) {
      setViewModel((HistoryViewModel) variable);
    }
    else {
      // Returning false tells the caller that this layout has no variable with that id.
      variableSet= false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HistoryViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // Bit 0x4 is part of both the 0xd and 0xe masks, so a new view model reruns both the items
        // branch and the load-state branch.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItems((MediatorLiveData<List<CardItemModel>>) object, fieldId);
      case 1 :
        return onChangeSelection((MutableLiveData<HistoryViewModel.LoadState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItems(MediatorLiveData<List<CardItemModel>> Items,
      int fieldId) {
    // Only field id 0 from the items LiveData marks bit 0x1; the load-state handler below does the
    // same with bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }
  private boolean onChangeSelection(MutableLiveData<HistoryViewModel.LoadState> Selection,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
          return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int viewModelEmptyViewVisibilityInt = 0;
    int viewModelSelectionProgressBarVisibleViewGone = 0;
    LiveData<List<CardItemModel>> viewModelItems = null;
    List<CardItemModel> viewModelItemsValue = null;
    boolean viewModelItemsValueIsEmpty = false;
    LiveData<HistoryViewModel.LoadState> viewModelSelection = null;
    HistoryViewModel.LoadState viewModelSelectionValue = null;
    boolean viewModelSelectionValueNotNone = false;
    HistoryViewModel viewModel = this.viewModel;

    synchronized(this) {
      // Copying and then clearing under the lock means a change that arrives during this pass sets
      // fresh bits and queues another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0xfL) != 0) {

      // The mask 0xd combines the items, view-model and full-refresh bits. For example, a pass
      // with only 0x2 set skips this branch and leaves emptyText as it was.
      if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.items
          viewModelItems = viewModel.getHistoryItems();
        }
        // Registering on every pass keeps slot 0 observing whichever items LiveData the current
        // view model returns.
        updateLiveDataRegistration(0, viewModelItems);

        if (viewModelItems != null) {
          // read viewModel.items.value
          viewModelItemsValue = viewModelItems.getValue();
        }

        // A null list leaves isEmpty false, so with no view model or no value yet the empty text
        // is GONE.
        if (viewModelItemsValue != null) {
          // read viewModel.items.value.isEmpty()
          viewModelItemsValueIsEmpty = viewModelItemsValue.isEmpty();
        }
        if ((dirtyFlags & 0xdL) != 0) {
          if (viewModelItemsValueIsEmpty) {
              dirtyFlags |= 0x80L;
          }
          else {
              dirtyFlags |= 0x40L;
          }
        }

        // read viewModel.items.value.isEmpty() ? View.VISIBLE : View.GONE
        viewModelEmptyViewVisibilityInt = viewModelItemsValueIsEmpty ? View.VISIBLE : View.GONE;
      }

      // The mask 0xe combines the load-state, view-model and full-refresh bits; after
      // invalidateAll sets 0x8, both this branch and the items branch run.
      if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
          // read viewModel.selection
          viewModelSelection = viewModel.getLoadState();
        }
        updateLiveDataRegistration(1, viewModelSelection);

        // A missing view model or an unset value leaves the state null, and null differs from
        // None, so the progress bar is then VISIBLE.
        if (viewModelSelection != null) {
          // read viewModel.selection.value
          viewModelSelectionValue = viewModelSelection.getValue();
        }

        // read viewModel.selection.value != LoadState.None
        viewModelSelectionValueNotNone = viewModelSelectionValue != HistoryViewModel.LoadState.None;
        if ((dirtyFlags & 0xeL) != 0) {
          if (viewModelSelectionValueNotNone) {
              dirtyFlags |= 0x20L;
          }
          else {
              dirtyFlags |= 0x10L;
          }
        }

        // read viewModel.selection.value != LoadState.None ? View.VISIBLE : View.GONE
        viewModelSelectionProgressBarVisibleViewGone = viewModelSelectionValueNotNone ? View.VISIBLE : View.GONE;
      }
    }
    // Each view is updated outside the lock, and only when its branch's bits were set in this
    // pass.
    if ((dirtyFlags & 0xeL) != 0) {
        this.progressBar.setVisibility(viewModelSelectionProgressBarVisibleViewGone);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.emptyText.setVisibility(viewModelEmptyViewVisibilityInt);
    }
  }
}
