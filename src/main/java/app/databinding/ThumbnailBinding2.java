/*
 * Shows a team's logo and localized name from a TeamDetail item. setItemModel sets bit 0x2 and
 * invalidateAll bit 0x4; executeBindings clears both under the lock and, when either is set,
 * reloads the image and caption. Nothing is observed, so only setter calls or invalidation trigger
 * updates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.favorites.TeamFavoritesViewModel;
import app.model.TeamDetailResponse;

public class ThumbnailBinding2 extends ImageCaptionBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    // Only the second image is located by id, into slot 3; it is passed to the parent and receives
    // no binding here.
    viewIds.put(2131362780, 3);
  }

  private long dirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout root;

  public ThumbnailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }

  private ThumbnailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing is observed, which is why onFieldChange returns false for every
    // input.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.firstImage.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.captionText.setTag(null);
    setRootTag(root);
    // First full bind, so the image and caption are filled from the item, or from nulls if none is
    // set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 falls within mask 0x6, forcing the first executeBindings through the update block.
      dirtyFlags = 4;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 13 sets the item and id 91 the image model; other ids return false.
    if (13 == variableId) {
      setItemModel((TeamDetailResponse.TeamDetail) variable);
    }
    else if (91 == variableId) {
      setImageModel((TeamFavoritesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItemModel(@Nullable TeamDetailResponse.TeamDetail ItemModel) {
    this.itemModel = ItemModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setImageModel(@Nullable TeamFavoritesViewModel ImageModel) {
    // Stores the value only: no dirty bit, no property notification and no rebind, and
    // executeBindings never reads imageModel.
    this.imageModel = ImageModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String itemModelLocalizedTeamName = null;
    java.lang.String itemModelTeamLogoUrl = null;
    TeamDetailResponse.TeamDetail itemModel = this.itemModel;

    // With a null item both strings stay null, so the caption receives null text and the loader a
    // null URL.
    if ((dirtyFlags & 0x6L) != 0) {

            if (itemModel != null) {
                // read itemModel.localizedTeamName
                itemModelLocalizedTeamName = itemModel.getLocalizedTeamName();
                // read itemModel.teamLogoUrl
                itemModelTeamLogoUrl = itemModel.getTeamLogoUrl();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {
      // The same drawable resource is passed for both placeholder arguments of
      // loadUrlWithPlaceholders.
      app.binding.ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.firstImage, itemModelTeamLogoUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.firstImage.getContext(), 2131231155), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.firstImage.getContext(), 2131231155));
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, itemModelLocalizedTeamName);
    }
  }
}
