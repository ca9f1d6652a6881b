/*
 * Binds a hero block to its page header. setItem stores the block in the base's mItem and flags it
 * with 0x1, invalidateAll sets the full-rebind bit 0x2, and the next executeBindings pass loads
 * the thumbnail into the image and writes the label and title. No field is observed, so after an
 * item is bound, later changes inside the block reach the views only through another setItem or
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ImageBindingAdaptersKt;
import androidx.lifecycle.LifecycleOwner;
import app.model.HeroBlock;

/**
 * Binding of layout item_view_hero over BaseItemTitleBinding: the root at index 0, then the page's thumbnail, label
 * and title, each found by its binding_N tag and bound from the item. Written in the generated style because the
 * generated class was not in the tree.
 */
public class ItemTitleBinding2 extends BaseItemTitleBinding {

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
  private final ViewGroup mboundView0;
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public ItemTitleBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the root plus the image and the two texts that the constructor takes out of the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemTitleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means this binding observes nothing, which matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (ViewGroup) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // The first pass runs as soon as the frame allows, but it writes nothing until an item is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public void setItem(@Nullable HeroBlock item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of the binding's item property are notified before the rebind is scheduled.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // item is the only variable, so a layout or adapter setting any other id gets false back.
    if (BR.item == variableId) {
      setItem((HeroBlock) variable);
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The bits are taken and cleared under the lock, so a setItem made during the pass schedules
      // a new one.
      mDirtyFlags = 0;
    }
    HeroBlock item = mItem;
    // Nothing is written when the item is null, so the image and texts keep their previous
    // content.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      // The thumbnail value is passed to loadUrl on the image view. mboundView2 gets the display
      // label and mboundView3 the title.
      ImageBindingAdaptersKt.loadUrl(this.mboundView1, item.getThumbnail());
      TextViewBindingAdapter.setText(this.mboundView2, item.getDisplayLabel());
      TextViewBindingAdapter.setText(this.mboundView3, item.getTitle());
    }
  }
}
