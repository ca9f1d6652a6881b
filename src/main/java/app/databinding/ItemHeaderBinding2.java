/*
 * Binds a broadcast schedule row from a VideoDetail: setCardModel stores the model and sets bit
 * 0x1, and executeBindings writes its title, description, image and broadcast time into the four
 * child views. The model reaches the views only through setCardModel, since setVariable accepts no
 * id. No observable fields are registered, so a change inside the model shows only after
 * setCardModel or invalidateAll runs again.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ImageBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import androidx.lifecycle.LifecycleOwner;
import app.model.VideoDetailResponse.VideoDetail;

/**
 * Binding of layout list_item_nbatv_broadcast_schedule_row over CardItemBinding3: the root frame at index 0, then the views of CardItemBinding3 in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; executeBindings binds the programme's title, description, image and broadcast time.
 */
public class ItemHeaderBinding2 extends CardItemBinding3 {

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

  public ItemHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five tagged views are mapped: the root frame at index 0 and the title, subtitle, thumbnail
    // and duration views at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 registers nothing, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.thumbnail.setTag(null);
    this.durationText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full invalidation; the 0x3 mask in executeBindings covers both it and the
      // setter bit 0x1.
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
  public void setCardModel(@Nullable VideoDetail cardModel) {
    this.cardModel = cardModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Every id is reported as unhandled, so a generic setVariable call never sets the card model.
    variableSet = false;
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
      // The flags are read and cleared together under the lock, so a setter that runs during
      // binding queues another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    VideoDetail cardModel = this.cardModel;
    // A null card model skips all four writes, so the views keep what was last written to them.
    if ((dirtyFlags & 0x3L) != 0 && cardModel != null) {
      TextViewBindingAdapter.setText(this.titleText, cardModel.getTitle());
      TextViewBindingAdapter.setText(this.subtitleText, cardModel.getDescription());
      ImageBindingAdaptersKt.loadUrl(this.thumbnail, cardModel.getImage());
      // The whole model is passed rather than one field, so setBroadcastTime picks the values it
      // formats itself.
      TextViewBindingKt.setBroadcastTime(this.durationText, cardModel);
    }
  }
}
