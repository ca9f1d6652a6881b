/*
 * Binds a screen whose root LinearLayout holds an included app bar layout and a FrameLayout. The
 * binding has no variables of its own. It mostly passes invalidation, pending-binding checks, the
 * lifecycle owner and execution on to the included app bar binding. The include takes local field
 * 0, so a change reported by it sets dirty bit 0x1 here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ScreenHomeBinding extends IncludedScreenBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    // Three slots. The include named common_appbar sits inside slot 0, the root, and its binding
    // is stored in slot 1, inflated from the given layout id.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
          new String[] {"common_appbar"},
          new int[] {1},
          new int[] {2131558486});
  }
  static {
    sViewsWithIds = new SparseIntArray();
    // The FrameLayout is found by resource id and stored in slot 2.
    sViewsWithIds.put(2131362451, 2);
  }

  public ScreenHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ScreenHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppBarBinding5) bindings[1]
        , (FrameLayout) bindings[2]
        );
    // Registers the app bar binding as a child, so its changes reach onFieldChange and it is
    // rebound along with this binding.
    setContainedBinding(this.includedAppBar0);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    // The include is invalidated as well, so a full rebind also reaches its views.
    includedAppBar0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the include counts as pending here, even when this binding's own flags are
    // clear.
    if (includedAppBar0.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeIncludedAppBar0((AppBarBinding5) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludedAppBar0(AppBarBinding5 IncludedAppBar0, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on to the include so its LiveData observers follow the same lifecycle owner.
    includedAppBar0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There are no views of its own to update. The flags are only cleared, and then the
        // include is executed at once.
        this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(includedAppBar0);
  }
}
