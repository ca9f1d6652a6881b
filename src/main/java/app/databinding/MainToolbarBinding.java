/*
 * Binds a toolbar layout that has no variables and observes nothing. The constructor resolves the
 * views by ID and passes them to AppBarBinding5, and mDirtyFlags only tracks whether the single
 * initial pass has run. executeBindings writes nothing to the views and just clears that flag, so
 * hasPendingBindings turns false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.appbar.AppBarLayout;

public class MainToolbarBinding extends AppBarBinding5  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Pairs each view ID with its slot in the bindings array. Slots 1 to 11 are reached by ID,
        // and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362139, 1);
        sViewsWithIds.put(2131361937, 2);
        sViewsWithIds.put(2131362129, 3);
        sViewsWithIds.put(2131362132, 4);
        sViewsWithIds.put(2131362131, 5);
        sViewsWithIds.put(2131362133, 6);
        sViewsWithIds.put(2131362135, 7);
        sViewsWithIds.put(2131362136, 8);
        sViewsWithIds.put(2131362137, 9);
        sViewsWithIds.put(2131362134, 10);
        sViewsWithIds.put(2131362130, 11);
    }
    /**
     * Starting at -1 reports pending bindings until the first executeBindings clears the flag.
     */
    private long mDirtyFlags = -1L;

    public MainToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, covering indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MainToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local field slots, since this binding registers nothing to observe.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (AppBarLayout) bindings[0]
            , (ImageView) bindings[3]
            , (MediaRouteButton) bindings[11]
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[9]
            , (Toolbar) bindings[1]
            );
        // bindings[0] is the root AppBarLayout, and its tag is cleared once the views are stored.
        this.appBarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because there is nothing to recompute selectively.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is stored; every ID returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the flags, which makes hasPendingBindings
            // return false.
            mDirtyFlags = 0;
        }
    }
}
