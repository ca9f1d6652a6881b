/*
 * Shows a roster player's head shot as a circular image and the localized initial name, and swaps
 * the container background between two drawables depending on a selected flag. setSelected and
 * setItem each set their own dirty bit, notify the property change and request a rebind, and
 * setVariable maps ids 35 and 62 onto them. executeBindings clears the pending bits under the lock
 * and then updates only the views whose inputs changed: mask 0x5 covers the background and mask
 * 0x6 the image and text, and each also matches the 0x4 full-invalidation bit.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.ImageBindingAdaptersKt;
import app.model.PlayerProfileResponse;
import jp.co.valvilio.nba.screen.view.CircleView;

public class ItemRosterPlayerBinding extends CircleItemBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  /**
   * Slots 3, 4 and 5 are found by view id and passed up as the RelativeLayout, the CircleView and
   * the divider; slots 0 to 2 are the root container, the private icon and the title, giving six
   * slots.
   */
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  /**
   * Not among CircleItemBinding's public views, so the head-shot image is held here privately.
   */
  @NonNull
  private final ImageView iconView;

  static {
    viewIdMap.put(2131363104, 3);
    viewIdMap.put(2131363105, 4);
    viewIdMap.put(2131363314, 5);
  }

  public ItemRosterPlayerBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
  }

  private ItemRosterPlayerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[3]
        , (CircleView) bindings[4]
        , (TextView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (View) bindings[5]
        );
    this.iconView = (ImageView) bindings[1];
    this.iconView.setTag(null);
    this.titleText.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (35 == variableId) {
      setSelected((Boolean) variable);
    }
    else if (62 == variableId) {
      setItem((PlayerProfileResponse.PlayerProfile) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setSelected(@Nullable Boolean selected) {
    this.selected = selected;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable PlayerProfileResponse.PlayerProfile item) {
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(62);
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
      mDirtyFlags = 0;
    }
    Boolean androidSelected = this.selected;
    PlayerProfileResponse.PlayerProfile item = this.item;
    String itemHeadShotUrl = null;
    String itemLocalizedInitialName = null;
    Drawable containerBackground = null;

    if ((dirtyFlags & 0x5L) != 0) {
        // safeUnbox turns a null Boolean into false, so an unset selection draws the unselected
        // background.
        boolean selected = ViewDataBinding.safeUnbox(androidSelected);
        if ((dirtyFlags & 0x5L) != 0) {
            if(selected) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // background drawable depends on the selected state
        Context containerContext;
        int backgroundResId;
        // Example: setSelected(true) leaves dirtyFlags at 0x1; 0x1 & 0x5 is non-zero, so drawable
        // 2131230900 is loaded and applied, while 0x1 & 0x6 is zero, so the image and title are
        // left alone.
        if (selected) {
            containerContext = container.getContext();
            backgroundResId = 2131230900;
        }
        else {
            containerContext = container.getContext();
            backgroundResId = 2131230901;
        }
        containerBackground = AppCompatResources.getDrawable(containerContext, backgroundResId);
    }

    if ((dirtyFlags & 0x6L) != 0) {
        if (item != null) {
            itemHeadShotUrl = item.getHeadShotUrl();
            itemLocalizedInitialName = item.getLocalizedInitialName();
        }
    }
    // The same drawable resource is used for both drawable arguments; a null item gives a null URL
    // and null title text.
    if ((dirtyFlags & 0x6L) != 0) {
        ImageBindingAdaptersKt.loadCircleUrl(this.iconView, itemHeadShotUrl,
            AppCompatResources.getDrawable(this.iconView.getContext(), 2131231632),
            AppCompatResources.getDrawable(this.iconView.getContext(), 2131231632), true);
        TextViewBindingAdapter.setText(this.titleText, itemLocalizedInitialName);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        ViewBindingAdapter.setBackground(this.container, containerBackground);
    }
  }

  /**
   * All 64 bits are set, the same value as -1, so hasPendingBindings is true until the
   * constructor's invalidateAll replaces it with 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  }
