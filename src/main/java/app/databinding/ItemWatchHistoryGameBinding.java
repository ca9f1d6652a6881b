/*
 * Maps the watch-history game row's root frame and 18 child views into the fields of
 * CheckableItemBinding2. It takes the selected, item and checked variables, each with its own
 * dirty bit (0x1, 0x2, 0x4), and 0x8 marks a full rebind. executeBindings only clears the bits and
 * writes no view. The row therefore shows what the layout, or code holding the public fields, puts
 * on it, yet each setter still schedules a pass.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.nba.model.GameInfoModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

/**
 * Binding of layout item_watch_history_game over CheckableItemBinding2: the root frame at index 0, then the views of CheckableItemBinding2 in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either, so executeBindings evaluates none.
 */
public class ItemWatchHistoryGameBinding extends CheckableItemBinding2 {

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

  public ItemWatchHistoryGameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the root plus the 18 views handed to the base constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ItemWatchHistoryGameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor receives bindings[1] to bindings[18] in order. Each cast must match the
    // view that carries that tag, or construction fails with a ClassCastException.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (BounceCheckbox) bindings[7]
        , (FrameLayout) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (ImageView) bindings[14]
        , (ConstraintLayout) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The base's fields are assigned inside the super call, so their tags can be cleared only
    // after it returns.
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.countText.setTag(null);
    this.priceText.setTag(null);
    this.dateText.setTag(null);
    this.statusText.setTag(null);
    this.checkbox.setTag(null);
    this.badgeContainer.setTag(null);
    this.labelText.setTag(null);
    this.detailText.setTag(null);
    this.hintText.setTag(null);
    this.noteText.setTag(null);
    this.actionText.setTag(null);
    this.iconView.setTag(null);
    this.rootLayout.setTag(null);
    this.footerText.setTag(null);
    this.extraText.setTag(null);
    this.trailingText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 sits above the three variable bits, so a full rebind never collides with a
      // single-variable flag.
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
  public void setSelected(@Nullable Boolean selected) {
    this.selected = selected;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Unlike setItem, setSelected and setChecked do not notify property observers; they only flag
    // the change and request a pass.
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable GameInfoModel item) {
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setChecked(@Nullable Boolean checked) {
    this.checked = checked;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only item is reachable by id. selected and checked must be set through their own setters,
    // because passing their ids here returns false.
    if (BR.item == variableId) {
      setItem((GameInfoModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered (local field count 0), so no field change is ever handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    // All pending bits are dropped here, so hasPendingBindings returns false right after a pass
    // even though no view was written.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
