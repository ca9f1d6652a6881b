/*
 * Binds one leader row: it looks up seven tagged views, passes six of them to ChildItemBinding and
 * keeps the root frame. setItem stores the player in the parent's mItem, sets dirty bit 0x1,
 * notifies observers of BR.item and requests a rebind. executeBindings then clears all bits
 * without writing to any view, so callers can reach the player only through getItem.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.nba.model.PlayerRankingData;
import jp.co.valvilio.nba.screen.view.CircleView;

/**
 * Binding of layout common_leader_row over ChildItemBinding: the root frame at index 0, then the views of ChildItemBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either, so executeBindings evaluates none.
 */
public class CommonLeaderRowBinding extends ChildItemBinding {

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

  public CommonLeaderRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has seven slots: index 0 is the root frame, and indices 1 to 6 are accent, badge,
    // leader icon, name, rank and stat value, in that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CommonLeaderRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CircleView) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clearing each binding_N tag after lookup leaves the view tags free. setRootTag then ties
    // this binding to the root view.
    this.mboundView0.setTag(null);
    this.accent.setTag(null);
    this.badge.setTag(null);
    this.leaderIcon.setTag(null);
    this.name.setTag(null);
    this.rank.setTag(null);
    this.statValue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the starting value of -1 with 0x2, the full-refresh bit beside the item's 0x1.
      // hasPendingBindings therefore reports true until the first pass runs.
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
  public void setItem(@Nullable PlayerRankingData item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other id, for example BR.date, returns false, so the caller can see that the variable
    // does not belong to this layout.
    if (BR.item == variableId) {
      setItem((PlayerRankingData) variable);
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
