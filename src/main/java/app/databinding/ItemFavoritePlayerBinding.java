/*
 * Shows a favourite player's head shot as a circular image and the player's localized initial name
 * as text. setItem stores a PlayerProfile, sets bit 0x2 and requests a rebind; executeBindings
 * then reads the URL and the name from the item and hands them to loadCircleUrl and
 * TextViewBindingAdapter. setVariable routes id 91 to setState and id 13 to setItem, and returns
 * false for any other id. The root ConstraintLayout is kept privately, while the image, the second
 * image and the title go to the ImageTextBinding superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageBindingAdaptersKt;
import app.favorites.FavoritePlayerViewModel;
import app.model.PlayerProfileResponse;

public class ItemFavoritePlayerBinding extends ImageTextBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  /**
   * Only slot 3 is found by view id; slots 0 to 2 are the root, the image and the title, so
   * mapBindings is asked for four slots.
   */
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  /**
   * Bits: 0x2 item changed, 0x4 full invalidation; the value is -1 until the constructor's
   * invalidateAll sets it to 0x4.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  static {
    viewIdMap.put(2131362780, 3);
  }

  public ItemFavoritePlayerBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
  }

  private ItemFavoritePlayerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        );
    this.image.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);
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
    if (91 == variableId) {
      setState((FavoritePlayerViewModel) variable);
    }
    else if (13 == variableId) {
      setItem((PlayerProfileResponse.PlayerProfile) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setState(@Nullable FavoritePlayerViewModel state) {
    this.state = state;
  }

  @Override
  public void setItem(@Nullable PlayerProfileResponse.PlayerProfile item) {
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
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
    String itemLocalizedInitialName = null;
    PlayerProfileResponse.PlayerProfile item = this.item;
    String itemHeadShotUrl = null;

    // Example: setItem(profile) leaves dirtyFlags at 0x2, and 0x2 & 0x6 is non-zero, so both
    // strings are read; with a null item they stay null, loadCircleUrl receives a null URL and the
    // title text is set to null.
    if ((dirtyFlags & 0x6L) != 0) {
        if (item != null) {
            itemLocalizedInitialName = item.getLocalizedInitialName();
            itemHeadShotUrl = item.getHeadShotUrl();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // The same drawable resource is fetched twice and passed as both drawable arguments, with
        // true as the last argument.
        ImageBindingAdaptersKt.loadCircleUrl(this.image, itemHeadShotUrl,
            AppCompatResources.getDrawable(this.image.getContext(), 2131231379),
            AppCompatResources.getDrawable(this.image.getContext(), 2131231379), true);
        TextViewBindingAdapter.setText(this.title, itemLocalizedInitialName);
    }
  }
}
