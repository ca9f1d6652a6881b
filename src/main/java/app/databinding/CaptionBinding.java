/*
 * Binds a caption row to two variables: a Boolean enabled flag that shows or hides the value text,
 * and a String label that fills the subtitle and shows it only when non-empty. Each setter stores
 * its value, marks its own dirty bit (enabled 0x1, label 0x2), notifies its property id and
 * requests a rebind; invalidateAll marks 0x4. executeBindings reads and clears the flags under the
 * lock, then updates only the views whose inputs are dirty. No observable fields are watched, so
 * onFieldChange always returns false.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CaptionBinding extends ItemDetailBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.badge, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }

    @NonNull
    private final ConstraintLayout root;

    /**
     * Starts fully set and is narrowed to 4 by invalidateAll in the constructor, so the first pass
     * binds everything.
     */
    private long mDirtyFlags = -1L;

    public CaptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the two text views with expressions, and the three ids mapped
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CaptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding tracks no observable fields.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[4]);
        // The tags that let mapBindings find these views are cleared once each view is held in a
        // field.
        this.subtitle.setTag(null);
        this.value.setTag(null);
        this.root = ((ConstraintLayout) bindings[0]);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0)
                return false;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts ids 55 (enabled) and 20 (label); the cast throws if the value has the wrong
        // type, and any other id returns false.
        if (55 == variableId) {
            setEnabled((Boolean) variable);
         } else if (20 == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLabel(@Nullable String Label) {
        this.label = Label;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.enabled = Enabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean enabled = this.enabled;
        String label = this.label;

        int valueVISIBLEGONE = 0;
        int subtitleANDROIDVISIBILITYVISIBLEANDROIDVISIBILITYGONE = 0;
        boolean booleanEnabled = false;
        boolean labelNonNull1 = false;

        // Mask 0x5 covers an enabled change or a full invalidation.
        if ((dirtyFlags & 0x5L) != 0) {
            if (enabled != null) {
                // A null flag stays false, so the value view is hidden.
                booleanEnabled = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (booleanEnabled) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE; for example enabled=true gives 0 and shows the
            // value.
            valueVISIBLEGONE = booleanEnabled ? 0 : 8;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (label != null) {
                // Example: a null or empty label gives false and hides the subtitle, while "abc"
                // gives true and shows it.
                labelNonNull1 = !TextUtils.isEmpty(label);
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (labelNonNull1) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            subtitleANDROIDVISIBILITYVISIBLEANDROIDVISIBILITYGONE = labelNonNull1 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Text and visibility are both set under mask 0x6, which covers a label change or a full
        // invalidation.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, label);
            this.subtitle.setVisibility(subtitleANDROIDVISIBILITYVISIBLEANDROIDVISIBILITYGONE);
        }
        // Mask 0x5 again, so a label-only change leaves the value view's visibility alone.
        if ((dirtyFlags & 0x5L) != 0) {
            this.value.setVisibility(valueVISIBLEGONE);
        }
    }
}
