/*
 * Binds a community thread screen to its view model: a title text fed by a LiveData string, a
 * loading bar shown only while a load-state LiveData holds Loading, and two cards whose visibility
 * follows a post-visibility LiveData. Each input change only sets bits in dirtyFlags and requests
 * a rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose inputs changed. The three LiveData objects are observed as local fields 0 to 2 and
 * re-registered on every pass, and a click on the image is forwarded to the view model.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import jp.co.valvilio.nba.screen.menu.community.CommunityThreadViewModel;

public class CommunityBinding3 extends CommunityFragmentBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @Nullable
  private final View.OnClickListener imageClickListener;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final TextView titleText;

  @NonNull
  private final CardView firstCard;

  @NonNull
  private final CardView secondCard;

  @NonNull
  private final ProgressBar loadingBar;

  /**
   * Bits: 0x1 load-state LiveData changed, 0x2 message LiveData changed, 0x4 visibility LiveData
   * changed, 0x8 view model replaced, 0x10 full invalidation. Bits 0x20 to 0x400 are only set on
   * the local copy inside executeBindings. The field starts at -1 with every bit set until the
   * constructor's invalidateAll replaces it with 0x10.
   */
  private long dirtyFlags = -1L;

  static {
    sIncludes = null;
    // Views found by id go to slots 6 to 9 of the bindings array; mapBindings fills the other
    // slots up to 9 from the layout itself.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363481, 6);
    sViewsWithIds.put(2131363483, 7);
    sViewsWithIds.put(2131363305, 8);
    sViewsWithIds.put(2131363072, 9);
  }

  public CommunityBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private CommunityBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 3 matches the three LiveData slots handled in onFieldChange; the
    // views passed here become base-class fields such as image.
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.mediarouter.app.MediaRouteButton) bindings[7]
        );
    this.image.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (TextView) bindings[2];
    this.titleText.setTag(null);
    this.firstCard = (CardView) bindings[3];
    this.firstCard.setTag(null);
    this.secondCard = (CardView) bindings[4];
    this.secondCard.setTag(null);
    this.loadingBar = (ProgressBar) bindings[5];
    this.loadingBar.setTag(null);
    setRootTag(root);
    // listeners
    imageClickListener = new OnClickListener(this, 1);
    // Forces a first full pass so that every view gets its initial value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs. Earlier bits are not needed, because 0x10 lies inside
        // every mask tested in executeBindings, so every view is recomputed.
        dirtyFlags = 0x10L;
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
    // Only variable id 91, the id setViewModel notifies, is accepted; any other id leaves the
    // binding unchanged and returns false.
    if (91 == variableId) {
      setViewModel((CommunityThreadViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CommunityThreadViewModel ViewModel) {
    // Bit 0x8 lies in masks 0x19, 0x1a and 0x1c. A new view model therefore re-reads all three
    // LiveData objects and moves each observer to the new model's LiveData.
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the slot used in updateLiveDataRegistration: 0 is load state, 1 is
    // message, 2 is visibility. Unknown slots return false.
    switch (localFieldId) {
      case 0 :
        return onLoadStateChanged((MutableLiveData<CommunityThreadViewModel.LoadState>) object, fieldId);
      case 1 :
        return onTitleChanged((MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onTabChanged((MutableLiveData<CommunityThreadViewModel.PostVisibility>) object, fieldId);
    }
    return false;
  }
  private boolean onLoadStateChanged(MutableLiveData<CommunityThreadViewModel.LoadState> viewModelLoadState, int fieldId) {
    // Only fieldId 0 sets a bit and reports a change; any other id returns false and leaves the
    // views as they are. The same rule holds for the two handlers below.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onTitleChanged(MutableLiveData<java.lang.String> viewModelMessageLiveData, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onTabChanged(MutableLiveData<CommunityThreadViewModel.PostVisibility> viewModelVisibility, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the lock. A change that arrives while the views are
    // updated sets fresh bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    java.lang.String viewModelMessageLiveDataValue = null;
    CommunityThreadViewModel.LoadState viewModelLoadStateValue = null;
    CommunityThreadViewModel.PostVisibility viewModelVisibilityValue = null;
    androidx.lifecycle.MutableLiveData<CommunityThreadViewModel.PostVisibility> viewModelVisibility = null;
    int viewModelVisibilityViewVISIBLEViewGONE = 0;
    boolean viewModelVisibilityValueEquals1 = false;
    int viewModelLoadStateViewVISIBLEViewGONE = 0;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessageLiveData = null;
    boolean viewModelVisibilityValueEquals0 = false;
    androidx.lifecycle.MutableLiveData<CommunityThreadViewModel.LoadState> viewModelLoadState = null;
    boolean viewModelLoadStateValueEqualsEnumLoading = false;
    int viewModelVisibilityValueEquals0ViewVISIBLEViewGONE = 0;

    CommunityThreadViewModel viewModel = this.viewModel;

    // 0x1f is the union of the five input bits; when none is set, nothing is read.
    if ((dirtyFlags & 0x1fL) != 0) {



        // Example: a load-state change sets only 0x1. 0x1 & 0x19 is non-zero, so this block runs.
        // 0x1 & 0x1a and 0x1 & 0x1c are zero, so the title and the cards are neither read nor
        // touched.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadState
                    viewModelLoadState = viewModel.getLoadState();
                }
                // Points local field 0 at whichever LiveData the current view model returns, so
                // later value changes come back through onFieldChange with slot 0.
                updateLiveDataRegistration(0, viewModelLoadState);


                // With no view model or no LiveData the value stays null. Null is not Loading, so
                // the bar ends up GONE.
                if (viewModelLoadState != null) {
                    // read viewModel.loadState.getValue()
                    viewModelLoadStateValue = viewModelLoadState.getValue();
                }


                // read viewModel.loadState.getValue() == LoadState.Loading
                viewModelLoadStateValueEqualsEnumLoading = (viewModelLoadStateValue) == (CommunityThreadViewModel.LoadState.Loading);
            // The 0x20 and 0x40 bits only record which branch was taken; nothing below tests them.
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelLoadStateValueEqualsEnumLoading) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read viewModel.loadState.getValue() == LoadState.Loading ? View.VISIBLE : View.GONE
                viewModelLoadStateViewVISIBLEViewGONE = ((viewModelLoadStateValueEqualsEnumLoading) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.messageLiveData
                    viewModelMessageLiveData = viewModel.getMessageLiveData();
                }
                updateLiveDataRegistration(1, viewModelMessageLiveData);


                if (viewModelMessageLiveData != null) {
                    // read viewModel.messageLiveData.getValue()
                    viewModelMessageLiveDataValue = viewModelMessageLiveData.getValue();
                }
        }
        // Normal shows firstCard and Block shows secondCard. Any other value, null included, hides
        // both. A single value cannot equal both constants, so the two cards are never VISIBLE
        // together.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.visibility
                    viewModelVisibility = viewModel.getVisibility();
                }
                updateLiveDataRegistration(2, viewModelVisibility);


                if (viewModelVisibility != null) {
                    // read viewModel.visibility.getValue()
                    viewModelVisibilityValue = viewModelVisibility.getValue();
                }


                // read viewModel.visibility.getValue() == CommunityThreadViewModel.PostVisibility.Normal
                viewModelVisibilityValueEquals1 = (viewModelVisibilityValue) == (CommunityThreadViewModel.PostVisibility.Normal);
                // read viewModel.visibility.getValue() == CommunityThreadViewModel.PostVisibility.Block
                viewModelVisibilityValueEquals0 = (viewModelVisibilityValue) == (CommunityThreadViewModel.PostVisibility.Block);
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelVisibilityValueEquals1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelVisibilityValueEquals0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read viewModel.visibility.getValue() == CommunityThreadViewModel.PostVisibility.Normal ? View.VISIBLE : View.GONE
                viewModelVisibilityViewVISIBLEViewGONE = ((viewModelVisibilityValueEquals1) ? (View.VISIBLE) : (View.GONE));

            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel.visibility.getValue() == CommunityThreadViewModel.PostVisibility.Block ? View.VISIBLE : View.GONE
                    viewModelVisibilityValueEquals0ViewVISIBLEViewGONE = ((viewModelVisibilityValueEquals0) ? (View.VISIBLE) : (View.GONE));
            }
        }
    }
    // The listener never changes, so it is set only on a full invalidation.
    if ((dirtyFlags & 0x10L) != 0) {

        this.image.setOnClickListener(imageClickListener);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        TextViewBindingAdapter.setText(this.titleText, viewModelMessageLiveDataValue);
    }
    // Both cards are written together whenever the visibility bit, a new view model or a full
    // invalidation is present.
    if ((dirtyFlags & 0x1cL) != 0) {

        this.firstCard.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
        this.secondCard.setVisibility(viewModelVisibilityValueEquals0ViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.loadingBar.setVisibility(viewModelLoadStateViewVISIBLEViewGONE);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int callbackArg_0, android.view.View callbackArg_1) {
    // The field is read once into a local, so the null check and the call below use the same
    // object.
    CommunityThreadViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // The callback id and the clicked view are ignored. With no view model set, the click does
    // nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



        viewModel.dispatchBasicAction();
    }
  }
}
