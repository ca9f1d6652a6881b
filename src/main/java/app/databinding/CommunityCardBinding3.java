package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.community.thread.CommunityFavoriteItemViewModel;

/**
 * Binding of layout item_community_favorite over BaseCommunityCardBinding: the root frame at index 0, then the views of BaseCommunityCardBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either: executeBindings puts the item's thread in the
 * title (nameText) and the footer, as the other community cards do.
 */
public class CommunityCardBinding3 extends BaseCommunityCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"item_common_community_card_footer"},
        new int[] {1},
        new int[] {jp.co.valvilio.nba.R.layout.item_common_community_card_footer});
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public CommunityCardBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CommunityCardBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ProfileCheckBinding) bindings[1]
        , (TextView) bindings[2]
        , (View) bindings[3]
        );
    setContainedBinding(this.footer);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.nameText.setTag(null);
    this.threadLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    footer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (footer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable CommunityFavoriteItemViewModel item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((CommunityFavoriteItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    footer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CommunityFavoriteItemViewModel item = mItem;
    // The card's title, and the footer's poster, time and comment count, from the item's thread.
    if ((dirtyFlags & 0x6L) != 0) {
      app.model.ThreadResponse.Thread data = item != null ? item.getData() : null;
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, data != null ? data.getTitle() : null);
      this.footer.setProfileModel(data);
      this.footer.setBirthday(item != null ? item.getServerTime() : null);
    }
    executeBindingsOn(footer);
  }
}
