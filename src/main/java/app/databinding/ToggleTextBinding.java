/*
 * Binds a title string and a nullable visibility flag to a label and an icon inside a
 * LinearLayout. Each setter stores its value, ORs in its own bit (0x1 title, 0x2 visible) and
 * requests a rebind, while invalidateAll sets 0x4. executeBindings snapshots and clears the flags
 * under the lock, then updates only the views whose bits are present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToggleTextBinding extends ItemToggleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No views are looked up by id. The constructor reads slot 0 as the container, slot 1 as the
   * icon and slot 2 as the label.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // holds change flag for values and included layouts.
  private long dirtyFlags = -1;

  public ToggleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ToggleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );
    this.icon.setTag(null);
    this.container.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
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
        // 87 selects the title and 45 the visible flag; other ids return false.
        if (87 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (45 == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        int visibleBooleanIntVISIBLEIntINVISIBLE = 0;
        java.lang.Boolean visible = this.visible;
        boolean visibleBoolean = false;

        // Mask 0x6 means the visible flag changed or everything was invalidated. A null visible
        // unboxes to false, so the icon becomes INVISIBLE, keeping its space, rather than GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                    // read safeUnbox(visible)
                    visibleBoolean = androidx.databinding.ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x6L) != 0) {
                if (visibleBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                if (visibleBoolean) {
                    visibleBooleanIntVISIBLEIntINVISIBLE = android.view.View.VISIBLE;
                }
                else {
                    visibleBooleanIntVISIBLEIntINVISIBLE = android.view.View.INVISIBLE;
                }
        }

        // Example: after setVisible(true) alone the flags are 0x2. Since 0x2 & 0x6 is nonzero the
        // icon is shown, while 0x2 & 0x5 is zero and the label keeps its text.
        if ((dirtyFlags & 0x6L) != 0) {
            this.icon.setVisibility(visibleBooleanIntVISIBLEIntINVISIBLE);
        }
        // Mask 0x5 covers a title change or a full invalidation; a null title is passed on
        // unchanged to TextViewBindingAdapter.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, title);
        }
    }
}
