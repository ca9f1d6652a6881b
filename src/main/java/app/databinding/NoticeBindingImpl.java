/*
 * Shows or hides parts of a notice layout according to the view model's state. setViewModel, or a
 * change in the observed state LiveData, sets a dirty bit and requests a rebind. executeBindings
 * then reads the current state and sets three visibilities. Dirty bits live in mDirtyFlags under
 * the object's lock: 0x1 for a state change, 0x2 for a new model and 0x4 for a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.valvilio.nba.screen.menu.notice.NoticeViewModel;

public class NoticeBindingImpl extends NoticeBinding3 {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final CardView mboundView1;

  @NonNull
  private final ProgressBar mboundView3;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Views with ids but no expressions go into slots 4 to 9; slots 0 to 3 hold the views whose
    // tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363479, 4);
    sViewsWithIds.put(2131361971, 5);
    sViewsWithIds.put(2131363457, 6);
    sViewsWithIds.put(2131361974, 7);
    sViewsWithIds.put(2131363305, 8);
    sViewsWithIds.put(2131363072, 9);
  }

  public NoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private NoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is reserved for observing the state LiveData, which is registered in
    // executeBindings.
    super(bindingComponent, root, 1
        , (ImageView) bindings[5]
        , (MediaRouteButton) bindings[7]
        , (TextView) bindings[2]
        , (RecyclerView) bindings[9]
        , (SwipeRefreshLayout) bindings[8]
        , (TextView) bindings[6]
        , (Toolbar) bindings[4]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (CardView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (ProgressBar) bindings[3];
    this.mboundView3.setTag(null);
    this.noticeTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 alone is enough, since executeBindings treats bits 0x1, 0x2 and 0x4 the same
        // way.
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
      setViewModel((NoticeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable NoticeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Setting the model marks only bit 0x2; executeBindings then re-reads the state LiveData
      // from the new model.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the state LiveData registered in executeBindings, and its change events
        // arrive here.
        return onNoticeStateChanged((MutableLiveData<NoticeViewModel.NoticeState>) object, fieldId);
    }
    return false;
  }
  private boolean onNoticeStateChanged(MutableLiveData<NoticeViewModel.NoticeState> ViewModel, int fieldId) {
    switch (fieldId) {
      // Returning true after setting bit 0x1 tells the base class that this binding needs
      // rebinding; other field ids are ignored.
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
    // Visibility for noticeTitle: VISIBLE only in EmptyState.
    int androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeStateGetDataValueViewModelNoticeStateEmptyStateViewViewGONEViewVISIBLE = 0;
    NoticeViewModel viewModel = mViewModel;
    // Visibility for the ProgressBar: VISIBLE only in LoadingState.
    int androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeStateGetDataValueViewModelNoticeStateEmptyStateViewViewGONEViewVISIBLEViewGONEViewVISIBLE = 0;
    boolean isLoadingState = false;
    boolean isEmptyState = false;
    // Stays null when there is no model, no LiveData or no value yet, and in that case both
    // instanceof tests are false.
    NoticeViewModel.NoticeState viewModelNoticeState = null;
    // Visibility for the CardView: GONE only in EmptyState.
    int androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeStateGetDataValueViewModelNoticeStateEmptyStateViewViewGONE = 0;
    LiveData<NoticeViewModel.NoticeState> viewModelNoticeState1 = null;

    // Any of the three bits causes the visibilities to be recomputed, and the three views are then
    // set together.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.state
          viewModelNoticeState1 = viewModel.getState();
        }
        // Registering on every pass moves observation to the current model's LiveData, so
        // replacing the model stops updates from the old one; with a null model the registration
        // receives null.
        updateLiveDataRegistration(0, viewModelNoticeState1);

        if (viewModelNoticeState1 != null) {
          // read viewModel.state.value
          viewModelNoticeState = viewModelNoticeState1.getValue();
        }

        // read viewModel.state.value is LoadingState
        isLoadingState = (viewModelNoticeState) instanceof NoticeViewModel.NoticeState.LoadingState;
        // read viewModel.state.value is EmptyState
        isEmptyState = (viewModelNoticeState) instanceof NoticeViewModel.NoticeState.EmptyState;
        if ((dirtyFlags & 0x7L) != 0) {
          if(isLoadingState) {
                  dirtyFlags |= 0x40L;
          }
          else {
                  dirtyFlags |= 0x20L;
          }
        }
        if ((dirtyFlags & 0x7L) != 0) {
          if(isEmptyState) {
                  dirtyFlags |= 0x10L;
                  dirtyFlags |= 0x100L;
          }
          else {
                  dirtyFlags |= 0x8L;
                  dirtyFlags |= 0x80L;
          }
        }

        // viewModel.state.value is LoadingState ? View.VISIBLE : View.GONE
        androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeStateGetDataValueViewModelNoticeStateEmptyStateViewViewGONEViewVISIBLEViewGONEViewVISIBLE = ((isLoadingState) ? (View.VISIBLE) : (View.GONE));
        // viewModel.state.value is EmptyState ? View.VISIBLE : View.GONE
        androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeStateGetDataValueViewModelNoticeStateEmptyStateViewViewGONEViewVISIBLE = ((isEmptyState) ? (View.VISIBLE) : (View.GONE));
        // viewModel.state.value is EmptyState ? View.GONE : View.VISIBLE
        androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeStateGetDataValueViewModelNoticeStateEmptyStateViewViewGONE = ((isEmptyState) ? (View.GONE) : (View.VISIBLE));
    }
    // Worked cases: LoadingState gives card VISIBLE, progress VISIBLE and title GONE; EmptyState
    // gives card GONE, progress GONE and title VISIBLE; a null or any other state gives card
    // VISIBLE, with progress and title GONE.
    if ((dirtyFlags & 0x7L) != 0) {
      this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeStateGetDataValueViewModelNoticeStateEmptyStateViewViewGONE);
      this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeStateGetDataValueViewModelNoticeStateEmptyStateViewViewGONEViewVISIBLEViewGONEViewVISIBLE);
      this.noticeTitle.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelNoticeStateGetDataValueViewModelNoticeStateEmptyStateViewViewGONEViewVISIBLE);
    }
  }
}
