/*
 * Binds a device registration row whose name and platform come from a MutableLiveData held in an
 * ActionState. setActionState stores the state and sets bit 0x1; executeBindings reads the state's
 * live data, registers it as observed field 0 and writes the device's name and platform into the
 * title and subtitle. When that live data changes later, onFieldChange sets bit 0x4 and a rebind
 * follows, so the text tracks the data without another setActionState call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Binding of layout item_device_registration_list over ActionButtonsBinding: the root frame at index 0, then the views of ActionButtonsBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; executeBindings shows the row's device: its name and platform.
 */
public class ItemDeviceRegistrationListBinding extends ActionButtonsBinding {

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

  public ItemDeviceRegistrationListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five tagged views are mapped: the root frame at index 0 and the four children at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemDeviceRegistrationListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves the single slot that executeBindings fills with the live
    // data.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (Button) bindings[4]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.icon.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks a full invalidation; together with 0x1 (state set) and 0x4 (live data changed)
      // it makes up the 0x7 mask tested in executeBindings.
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
  public void setActionState(@Nullable actions.ActionState actionState) {
    this.actionState = actionState;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Every id returns false, so the action state can only be set through setActionState.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the registered live data, counts; returning true tells ViewDataBinding to
    // schedule a rebind.
    if (localFieldId != 0) return false;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and clearing under the lock means a change that arrives while binding runs sets
      // fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    actions.ActionState actionState = this.actionState;
    if ((dirtyFlags & 0x7L) != 0) {
      androidx.lifecycle.MutableLiveData<app.model.ViewingDevicesResponse.ViewingDevice> data = actionState != null ? actionState.getData() : null;
      // Registering a different LiveData in slot 0 replaces the previous observer, and passing
      // null removes it, so a null state stops observation.
      updateLiveDataRegistration(0, data);
      // A null state, null data or null value leaves the device null, and both texts are then set
      // to null.
      app.model.ViewingDevicesResponse.ViewingDevice device = data != null ? data.getValue() : null;
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, device != null ? device.getViewingDevice() : null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, device != null ? device.getViewingPlatform() : null);
    }
  }
}
