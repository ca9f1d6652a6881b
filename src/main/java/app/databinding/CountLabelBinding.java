/*
 * Binds a title string and an Integer count to two text views inside a LinearLayout container. The
 * two setters each store the value in an inherited field, set one dirty bit and request a rebind.
 * executeBindings later takes and clears the bits under the instance lock, then rewrites only the
 * views whose bits are set. Bit 0x1 stands for the title, 0x2 for the count and 0x4 for a full
 * refresh, which invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CountLabelBinding extends CounterBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView1;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long dirtyFlags = -1L;

    public CountLabelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The slot count 3 matches the bindings array read below: slot 0 is the container, slot 1
        // the formatted label and slot 2 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }

    private CountLabelBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root,
                              Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
        );
        this.container.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x4 is covered by both masks in
            // executeBindings, so keeping the narrower bits adds nothing.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false so the caller can tell the variable is not part of this
        // layout. A value of the wrong type throws ClassCastException at the cast.
        if (78 == variableId) {
            setTitle((java.lang.String) variable);
        } else if (67 == variableId) {
            setCount((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.label = Title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    public void setCount(@Nullable java.lang.Integer Count) {
        this.count = Count;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen in one locked step, so a setter that runs during binding
        // marks its bit for the next pass instead of having it wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.label;
        java.lang.Integer count = this.count;
        java.lang.String mboundView1AndroidStringLabelCounterTextFormatCount = null;
        // Example: after only setCount, flags are 0x2. Since 0x2 & 0x6 is nonzero, the label is
        // reformatted, while 0x2 & 0x5 is zero, so the title view is left alone.
        long dirtyFlagsAndBindingFlags = dirtyFlags & 0x6L;
        if (dirtyFlagsAndBindingFlags != 0) {
            // The count is passed to the format string as it stands, including when it is null.
            mboundView1AndroidStringLabelCounterTextFormatCount = mboundView1.getResources().getString(2131952768, count);
        }
        if (dirtyFlagsAndBindingFlags != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringLabelCounterTextFormatCount);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.text, title);
        }
    }
}
