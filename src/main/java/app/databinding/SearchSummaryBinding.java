/*
 * Binds one search result row of item_search from a CardViewModel, turning a change of that model
 * into a scheduled rebind. Views are found once by their binding tags in the constructor and
 * handed to the base; setViewModel, directly or through setVariable, stores the model and sets a
 * dirty bit, and executeBindings later copies and clears the bits under the lock and writes the
 * item's data to the views. Two bits are used: 0x1 for a new view model and 0x2 for invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.card.CardViewModel;

/**
 * Binding of layout item_search over CardItemBinding4: the root frame at index 0, then the views of CardItemBinding4 in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree: executeBindings binds the result (thumbnail, title, published time against the search's server time,
 * comment count).
 */
public class SearchSummaryBinding extends CardItemBinding4 {

  /**
   * Both tables are null: the layout has no included layouts and no views found only by id, so
   * mapBindings locates every entry through its tag.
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

  public SearchSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen slots: the root at index 0 and twelve tagged views at 1 to 12, matching the casts
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private SearchSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ImageView) bindings[5]
        , (ConstraintLayout) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (ImageView) bindings[11]
        , (CardView) bindings[12]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clearing each tag removes the binding_N markers now that the views are held in fields;
    // setRootTag then records this binding on the root view.
    this.mboundView0.setTag(null);
    this.divider.setTag(null);
    this.thumbnail.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.avatarImage.setTag(null);
    this.cardContainer.setTag(null);
    this.dateText.setTag(null);
    this.countText.setTag(null);
    this.shareIcon.setTag(null);
    this.favoriteIcon.setTag(null);
    this.moreIcon.setTag(null);
    this.cardView.setTag(null);
    setRootTag(root);
    // Runs last, once every field is set, so the first rebind finds all views in place.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs the flags: the -1 start value becomes 0x2, and a pending 0x1 is
      // dropped, which the 0x3 test in executeBindings still treats as dirty.
      mDirtyFlags = 0x2L;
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
  public void setViewModel(@Nullable CardViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      // A value of another type throws ClassCastException here; any other variable id leaves the
      // binding unchanged and returns false.
      setViewModel((CardViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CardViewModel viewModel = this.viewModel;
    // Skips the views when nothing is dirty or the model is null, so they keep what they last
    // showed; after construction the flags are 0x2 and, with no model yet, nothing is written,
    // while a later setViewModel sets 0x1 and the next pass binds.
    if ((dirtyFlags & 0x3L) == 0 || viewModel == null) {
      return;
    }
    jp.co.valvilio.nba.screen.search.SearchResult item = viewModel.getItem();
    app.binding.ImageBindingAdaptersKt.loadUrl(this.thumbnail, item.getThumbnailUrl());
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, item.getTitle());
    app.binding.TextViewBindingKt.setTimeAgo(this.dateText, item.getPublishedAt(), viewModel.getDate());
    app.binding.TextViewBindingKt.setCount(this.countText, item.getCommentNum());
  }
}
