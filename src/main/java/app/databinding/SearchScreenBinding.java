/*
 * Keeps the search screen's message, result list and progress bar in step with a SearchViewModel.
 * setViewModel stores the model and marks it dirty. executeBindings reads the model's emptyState
 * ObservableField and loadState LiveData, registers listeners on them in slots 0 and 1, and sets
 * the three visibilities. When either source changes, onFieldChange routes its slot to a handler
 * that sets that source's bit, which leads to another pass. The dirty masks let an emptyState
 * change skip the progress bar, and a loadState change skip the message and list.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.search.SearchViewModel;

public class SearchScreenBinding extends SearchBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Four view ids map to indices 4 to 7. These views are found by id and carry no bound
   * expressions.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131362104, 4);
    sViewsWithIds.put(2131362325, 5);
    sViewsWithIds.put(2131362556, 6);
    sViewsWithIds.put(2131362099, 7);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * mapBindings collects 8 views, indices 0 to 7, for the private constructor.
   */
  public SearchScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  // request a rebind, triggers executeBindings
  @Override
  protected void executeBindings() {
    // Bits are taken and cleared under one lock, so changes arriving mid-pass mark the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SearchViewModel viewModel = searchViewModel;
    int viewModelEmptyStateViewVISIBLEViewGONE;
    int viewModelEmptyStateViewINVISIBLEViewVISIBLE;
    int viewModelLoadStateNONEViewGONEViewVISIBLE;

    // 0xd covers emptyState, viewModel and invalidate; 0xe covers loadState, viewModel and
    // invalidate; 0xf is any of them.
    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<Boolean> viewModelEmptyState = null;
            if (viewModel != null) {
                // read viewModel.emptyState
                viewModelEmptyState = viewModel.getEmptyState();
            }
            // Re-points slot 0 at the current field, dropping the listener left on a previous
            // model's field. A null field just clears the slot.
            updateRegistration(0, viewModelEmptyState);

            // read viewModel.emptyState.get()
            boolean viewModelEmptyStateGet = ViewDataBinding.safeUnbox(viewModelEmptyState != null ? viewModelEmptyState.get() : null);
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelEmptyStateGet) {
                        // These higher bits only record the branch taken and are not read back in
                        // this pass.
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                }
            }
            viewModelEmptyStateViewVISIBLEViewGONE = viewModelEmptyStateGet ? View.VISIBLE : View.GONE;
            viewModelEmptyStateViewINVISIBLEViewVISIBLE = viewModelEmptyStateGet ? View.INVISIBLE : View.VISIBLE;
        }
        else {
            viewModelEmptyStateViewVISIBLEViewGONE = 0;
            viewModelEmptyStateViewINVISIBLEViewVISIBLE = 0;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<SearchViewModel.LoadState> viewModelLoadState = null;
            if (viewModel != null) {
                // read viewModel.loadState
                viewModelLoadState = viewModel.getLoadState();
            }
            // LiveData changes in slot 1 are observed only while a lifecycle owner is set on the
            // binding.
            updateLiveDataRegistration(1, viewModelLoadState);

            // read viewModel.loadState.getValue() == LoadState.None
            boolean viewModelLoadStateNONE = (viewModelLoadState != null ? viewModelLoadState.getValue() : null) == SearchViewModel.LoadState.None;
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModelLoadStateNONE) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            viewModelLoadStateNONEViewGONEViewVISIBLE = viewModelLoadStateNONE ? View.GONE : View.VISIBLE;
        }
        else {
            viewModelLoadStateNONEViewGONEViewVISIBLE = 0;
        }
    }
    else {
        viewModelLoadStateNONEViewGONEViewVISIBLE = 0;
        viewModelEmptyStateViewVISIBLEViewGONE = 0;
        viewModelEmptyStateViewINVISIBLEViewVISIBLE = 0;
    }
    // Each group of views is written only when one of its own inputs appears in the mask.
    if ((dirtyFlags & 0xdL) != 0) {
        this.messageText.setVisibility(viewModelEmptyStateViewVISIBLEViewGONE);
        this.resultsList.setVisibility(viewModelEmptyStateViewINVISIBLEViewVISIBLE);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        this.progressBar.setVisibility(viewModelLoadStateNONEViewGONEViewVISIBLE);
    }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
    flag 0 (0x1L): viewModel.emptyState
    flag 1 (0x2L): viewModel.loadState
    flag 2 (0x4L): viewModel
    flag 3 (0x8L): null
  flag mapping end*/
    @Override
    public  void setViewModel(@Nullable SearchViewModel ViewModel) {
        // Bit 0x4 lies inside both masks, so both groups refresh and both registrations move to
        // the new model's sources.
        this.searchViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Override
    public  boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones starting value before the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public  void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside both masks, so one pass rewrites every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    private boolean onChangeViewModelEmptyState(ObservableField<Boolean> viewModelEmptyState, int fieldId) {
        // Only field id 0 marks emptyState dirty and returns true. Any other id returns false and
        // triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadState(MutableLiveData<SearchViewModel.LoadState> viewModelLoadState, int fieldId) {
        // Same rule for loadState, with bit 0x2 in the 0xe mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 91 is dispatched to setViewModel; the cast throws on a wrong type. Any other id
        // returns false.
        if (91 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the slots used in updateRegistration and
        // updateLiveDataRegistration. An unknown slot returns false.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelEmptyState((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoadState((MutableLiveData<SearchViewModel.LoadState>) object, fieldId);
        }
        return false;
    }

            private SearchScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The local field count of 2 matches the two registration slots. The views are passed
            // to the base by their mapped indexes.
            super(bindingComponent, root, 2
                    , (ImageView) bindings[7]
                    , (ImageView) bindings[4]
                    , (EditText) bindings[5]
                    , (TextView) bindings[2]
                    , (ImageView) bindings[6]
                    , (ProgressBar) bindings[3]
                    , (RecyclerView) bindings[1]
            );
            // Clears the tags once the views are mapped. rootLayout, at index 0, is kept in this
            // class.
            this.messageText.setTag(null);
            this.progressBar.setTag(null);
            this.rootLayout = (ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.resultsList.setTag(null);
            // setRootTag ties the binding to the root view, and invalidateAll queues the first
            // pass.
            setRootTag(root);
            invalidateAll();
        }
}
