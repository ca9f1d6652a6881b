/*
 * Drives a web screen's loading overlay from a LoadingState value. The constructor maps seven
 * slots, gives the WebView and the button and container views found by id to the base class, and
 * keeps the root and the overlay for itself. setViewModel, or setVariable with id 57, stores the
 * state, sets a dirty bit and schedules a rebind. executeBindings then compares the state with two
 * enum constants and sets the overlay's visibility, clickability and focusability.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.webview.WebViewFragment;

/**
 * Binds one variable, viewModel, to the overlay in slot 1. The other views are handed to the
 * base class.
 */
public class WebViewBinding2 extends WebViewBinding3 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 2 to 6 are assigned by id and the untagged root and overlay take slots 0 and 1, so
    // mapBindings needs 7 slots.
    sViewsWithIds.put(2131363550, 2);
    sViewsWithIds.put(2131362924, 3);
    sViewsWithIds.put(2131361922, 4);
    sViewsWithIds.put(2131362938, 5);
    sViewsWithIds.put(2131363087, 6);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final ConstraintLayout loadingOverlay;

  private long mDirtyFlags = -1L;

  public WebViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));

  }

  private WebViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base arguments come from slots 4, 3, 5, 6 and 2 in that order, so the WebView from slot
    // 2 is passed last.
    super(bindingComponent, root, 0
      , (ImageButton) bindings[4]
      , (ConstraintLayout) bindings[3]
      , (ImageButton) bindings[5]
      , (ImageButton) bindings[6]
      , (WebView) bindings[2]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.loadingOverlay = (ConstraintLayout) bindings[1];
    this.loadingOverlay.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means rebind everything and setViewModel uses bit 0x1; executeBindings acts on
        // either through the mask 0x3.
        mDirtyFlags = 2L;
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
        switch(variableId) {
          // binding variable id of the loading state
          case 57:
            // The cast throws ClassCastException if the value is not a LoadingState. A null value
            // passes the cast and leads to a hidden overlay.
            setViewModel((WebViewFragment.LoadingState) variable);
            break;
          default:
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable WebViewFragment.LoadingState viewModel) {
    // The value is stored before the flag is set, so any pass that sees the flag also sees this
    // value.
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that variable 57 changed. The rebind is only scheduled,
    // so several setter calls before the next frame lead to a single executeBindings.
    notifyPropertyChanged(57);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under the lock means a setter that runs during this pass marks the
      // flags again and schedules another pass.
      mDirtyFlags = 0;
    }
    WebViewFragment.LoadingState loadState = this.viewModel;
    boolean loadStateLoading = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxLoadStateLoading = false;
    boolean loadStateLoadingNonCancelable = false;
    boolean loadStateLoadingNonCancelable1 = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxLoadStateLoadingNonCancelable = false;
    if ((dirtyFlags & 0x3L) != 0) {
        // read loadState == LoadingState.Loading
        loadStateLoading = (loadState) == (WebViewFragment.LoadingState.Loading);
      if((dirtyFlags & 0x3L) != 0) {
        if(loadStateLoading) {
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
      }
        // read androidx.databinding.ViewDataBinding.safeUnbox(loadState == LoadingState.Loading)
        androidxDatabindingViewDataBindingSafeUnboxLoadStateLoading = androidx.databinding.ViewDataBinding.safeUnbox(loadStateLoading);
        // read loadState == LoadingState.LoadingNonCancelable
        loadStateLoadingNonCancelable = (loadState) == (WebViewFragment.LoadingState.LoadingNonCancelable);
      if((dirtyFlags & 0x3L) != 0) {
        if(loadStateLoadingNonCancelable) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
      }
        // read androidx.databinding.ViewDataBinding.safeUnbox(loadState == LoadingState.LoadingNonCancelable)
        loadStateLoadingNonCancelable1 = androidx.databinding.ViewDataBinding.safeUnbox(loadStateLoadingNonCancelable);
        // read androidx.databinding.ViewDataBinding.safeUnbox(loadState == LoadingState.LoadingNonCancelable)
        androidxDatabindingViewDataBindingSafeUnboxLoadStateLoadingNonCancelable = androidx.databinding.ViewDataBinding.safeUnbox(loadStateLoadingNonCancelable);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // the overlay shows while loading and only blocks touches when loading cannot be cancelled
        this.loadingOverlay.setClickable(androidxDatabindingViewDataBindingSafeUnboxLoadStateLoadingNonCancelable);
        this.loadingOverlay.setFocusable(androidxDatabindingViewDataBindingSafeUnboxLoadStateLoadingNonCancelable);
        // Loading gives VISIBLE with the overlay neither clickable nor focusable.
        // LoadingNonCancelable gives VISIBLE with the overlay clickable and focusable. Null or any
        // other state gives GONE with the overlay neither clickable nor focusable.
        this.loadingOverlay.setVisibility((androidxDatabindingViewDataBindingSafeUnboxLoadStateLoading) ? (loadStateLoadingNonCancelable1) ? View.VISIBLE : View.VISIBLE : (androidxDatabindingViewDataBindingSafeUnboxLoadStateLoadingNonCancelable) ? View.VISIBLE : View.GONE);
    }
  }
}
