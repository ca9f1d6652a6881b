/*
 * A concrete binding for a row with three string variables. The value given to setTitle fills
 * actionText. The value given to setDescription is formatted into a string resource for
 * detailText. The value given to setSubtitle2 is loaded as an image URL into badgeIcon. Each
 * setter stores its value in one of the superclass's fields, sets its own dirty bit, notifies
 * observers of its property id and asks for a rebind. executeBindings takes and clears the bits
 * under the lock and then updates only the views whose masks match. invalidateAll sets the bit
 * that refreshes all three views.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageBindingAdaptersKt;

public class ItemTextBinding extends ImageTextBinding5 {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps three view ids to slots 4 to 6 of the bindings array. The lower slots come from views the
   * layout marks for binding, which is why the constructor clears those tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.guideline2, 4);
    sViewsWithIds.put(R.id.subtitle2, 5);
    sViewsWithIds.put(R.id.subtitle, 6);
  }

  @NonNull
  private final LinearLayout container;

  // 0x1: detail, 0x2: description, 0x4: subtitle2, 0x8: invalidate all
  private long dirtyFlags = -1;

  public ItemTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 7 is the size of the bindings array, one slot per mapped view, indices 0 to 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[4], (TextView) bindings[6],
        (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[2],
        (ImageView) bindings[1]);
    // bindings[0] is not among the views handed to the superclass constructor, so it is kept in
    // this class's own field.
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.actionText.setTag(null);
    this.detailText.setTag(null);
    this.badgeIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is part of each of the three masks in executeBindings (0x9, 0xa, 0xc). Setting it
        // therefore refreshes actionText, detailText and the badge image on the next pass.
        dirtyFlags = 0x8L;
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
    if (58 == variableId) {
      setTitle((String) variable);
    }
    else if (90 == variableId) {
      setDescription((String) variable);
    }
    else if (89 == variableId) {
      setSubtitle2((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSubtitle2(@Nullable String Subtitle2) {
    // The value goes into the inherited title field. Bit 0x4 then makes executeBindings load it as
    // the badge image, not into a text view.
    this.title = Subtitle2;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(89);
    super.requestRebind();
  }

  @Override
  public void setDescription(@Nullable String Description) {
    // The value is kept in the inherited subtitle field. Bit 0x2 makes executeBindings format it
    // into detailText.
    this.subtitle = Description;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(90);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Detail) {
    // The value is kept in the inherited description field. Bit 0x1 makes executeBindings put it
    // into actionText.
    this.description = Detail;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared inside the lock. A setter that runs during this method
    // therefore sets a fresh bit and schedules its own rebind instead of losing its update.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    String detail = this.description;
    String Description = this.subtitle;
    String Subtitle2 = this.title;
    String detailTextResourcesGetStringDescription = null;

    // Example: after only setDescription, the flags are 0x2. 0x2 & 0xa is nonzero, so the string
    // is formatted. 0x2 & 0x9 and 0x2 & 0xc are both zero, so actionText and the badge are left
    // untouched.
    if ((dirtyFlags & 0xaL) != 0) {
        detailTextResourcesGetStringDescription = detailText.getResources().getString(2131952387, Description);
    }

    if ((dirtyFlags & 0x9L) != 0) {
        TextViewBindingAdapter.setText(this.actionText, detail);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        TextViewBindingAdapter.setText(this.detailText, detailTextResourcesGetStringDescription);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // This runs on bit 0x4 or 0x8. The URL is the value given to setSubtitle2, and the same
        // drawable resource is passed for both placeholder arguments.
        ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.badgeIcon, Subtitle2, AppCompatResources.getDrawable(badgeIcon.getContext(), 2131231632), AppCompatResources.getDrawable(badgeIcon.getContext(), 2131231632));
    }
  }
}
