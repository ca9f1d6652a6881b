/*
 * Wraps a screen layout that has no bound expressions of its own and one included app bar binding.
 * executeBindings only clears its flags and runs the included binding. hasPendingBindings,
 * invalidateAll and setLifecycleOwner each also forward to that binding, which keeps it in step
 * with this one. Change reports from the app bar arrive through onFieldChange in slot 0 and set
 * bit 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainLayoutBinding2 extends MainLayoutBinding
{
    /**
     * Declares one include inside the view at slot 1: the layout named common_appbar, whose
     * binding goes in slot 3 of the 14-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to the remaining slots, 2 and 4 to 13, which the constructor reads directly.
     */
    @Nullable
    private static final SparseIntArray sparseIntArray;
    private long pendingFlags;

    static {
        (includedLayouts = new ViewDataBinding.IncludedLayouts(14)).setIncludes(1, new String[] { "common_appbar" }, new int[] { 3 }, new int[] { 2131558486 });
        (sparseIntArray = new SparseIntArray()).put(2131363263, 2);
        MainLayoutBinding2.sparseIntArray.put(2131361929, 4);
        MainLayoutBinding2.sparseIntArray.put(2131362182, 5);
        MainLayoutBinding2.sparseIntArray.put(2131363499, 6);
        MainLayoutBinding2.sparseIntArray.put(2131363498, 7);
        MainLayoutBinding2.sparseIntArray.put(2131362770, 8);
        MainLayoutBinding2.sparseIntArray.put(2131363414, 9);
        MainLayoutBinding2.sparseIntArray.put(2131362768, 10);
        MainLayoutBinding2.sparseIntArray.put(2131362769, 11);
        MainLayoutBinding2.sparseIntArray.put(2131363494, 12);
        MainLayoutBinding2.sparseIntArray.put(2131363493, 13);
    }

    public MainLayoutBinding2(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, MainLayoutBinding2.includedLayouts, MainLayoutBinding2.sparseIntArray));
    }

    private MainLayoutBinding2(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Slot 2 may be absent, in which case the image layout binding passed to the superclass is
        // null. Every other slot is cast directly.
        super(dataBindingComponent, view, 1, (FrameLayout)array[4], (CoordinatorLayout)array[5], (ImageView)array[10], (ImageView)array[11], (ConstraintLayout)array[8], (array[2] != null) ? ImageLayoutBinding.bind((View)array[2]) : null, (TextView)array[9], (AppBarBinding5)array[3], (LinearLayout)array[1], (BottomNavigationView)array[13], (FrameLayout)array[12], (ConstraintLayout)array[0], (FrameLayout)array[7], (CoordinatorLayout)array[6]);
        this.pendingFlags = -1L;
        // Registers the app bar binding as a child, so its change reports reach onFieldChange here
        // in slot 0.
        this.setContainedBinding(this.appbarBinding);
        this.contentLayout.setTag(null);
        this.constraintContent.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    private boolean handleHeaderChange(final AppBarBinding5 commonAppbarBinding, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingFlags |= 0x1L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        // Nothing is read from the flags because no view here depends on a variable, so clearing
        // them is enough before running the child.
        synchronized (this) {
            this.pendingFlags = 0L;
        }
        executeBindingsOn(this.appbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a caller waiting for this binding
        // to settle also waits for the app bar.
        return this.appbarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh. The child is invalidated too, so its views are rewritten
            // as well.
            this.pendingFlags = 2L;
        }
        this.appbarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId == 0) {
            return this.handleHeaderChange((AppBarBinding5)object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this, LiveData used by the app bar layout would not follow the owner given to
        // this binding.
        this.appbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Stores nothing and reports every id as handled.
        return true;
    }
}
