/*
 * Keeps the label TextView in step with a single String variable. setLabel or setVariable stores
 * the value, sets a dirty bit and schedules a rebind, and executeBindings later formats the text
 * from a string resource and writes it. The setters, invalidateAll and executeBindings share the
 * dirty bits under the object's lock, so a change that arrives while bindings run sets a fresh bit
 * rather than being lost.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.R;

/**
 * Binds the mLabel variable into labelView through the action_button_label format string. Bit 0x1
 * means mLabel changed and bit 0x2 forces a full rebind.
 */
public class ButtonLabelBinding extends ActionButtonBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The mLabel view takes index 2, and indices 0 and 1 hold the two tagged views, so
        // mapBindings is sized 3.
        viewIds.put(R.id.label, 2);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView labelView;

    public ButtonLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private ButtonLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[2]
        );
        this.container = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view; setRootTag then records the
        // binding on the root so it can be looked up from the view.
        this.container.setTag(null);
        this.labelView = (TextView) bindings[1];
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 90 is mLabel. Any other id returns false, and a non-String value throws
        // ClassCastException.
        if (90 == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized (this) {
            // The field is stored before the bit is set, so the pass triggered by this bit reads
            // the new value; notifyPropertyChanged tells observers of this binding before the
            // rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the bits in one locked step, so a setter running during this
        // pass marks the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String labelLabelViewAndroidStringActionButtonLabel = null;
        java.lang.String mLabel = this.mLabel;

        // Mask 0x3 covers both the mLabel bit and the full-rebind bit: after invalidateAll the
        // flags are 0x2, 0x2 & 0x3 is non-zero, and the text is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {

            labelLabelViewAndroidStringActionButtonLabel = labelView.getResources().getString(R.string.action_button_label, mLabel);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(labelView, labelLabelViewAndroidStringActionButtonLabel);
        }
    }

/* flag mapping
    flag 0 (0x1L): mLabel
    flag 1 (0x2L): null
flag mapping end*/
}
