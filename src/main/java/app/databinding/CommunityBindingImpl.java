/*
 * Wires the community tabs screen's logo and share icon to click handlers that forward to a
 * CommunityViewModel3. The constructor maps the layout's eight views into an array by slot, passes
 * them to the base class, creates two numbered click callbacks and marks everything dirty. setPage
 * stores the model and sets dirty bit 0x1. executeBindings attaches the callbacks only when bit
 * 0x2, set by invalidateAll, is present. Clicks read the page when they happen, so a model set
 * after binding still receives them. mDirtyFlags is only touched while synchronized on this.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.binding.ViewBindingsKt;
import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel3;

public class CommunityBindingImpl extends CommunityTabsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions get slots 3 to 7 in the bindings array;
        // slots 0 to 2 hold the root and the two image views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.divider_line, 5);
        sViewsWithIds.put(R.id.container_tab, 6);
        sViewsWithIds.put(R.id.pager_view, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    /**
     * Starts all-ones so a binding is pending before the constructor's invalidateAll narrows it to
     * 0x2; bit 0x1 marks a new page and bit 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public CommunityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns an 8-slot array filled according to
        // sViewsWithIds and the layout's tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CommunityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is tracked by this binding.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TabLayout) bindings[6],
                (FrameLayout) bindings[5],
                (ViewPager2) bindings[7],
                (ImageView) bindings[2],
                (ConstraintLayout) bindings[3],
                (MediaRouteButton) bindings[4]);
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.logo.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareIcon.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId in _internalCallbackOnClick and choose which model
        // method runs.
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, and executeBindings tests exactly this bit to install the
                // click listeners, so they are attached on the first pass and again after any
                // later invalidateAll.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to match, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 91 is the id this binding accepts for the page variable; any other id returns false so
        // the caller can look elsewhere.
        if (91 == variableId) {
            setPage((CommunityViewModel3) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable CommunityViewModel3 Page) {
        this.mPage = Page;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 91 are notified before the rebind is requested; the rebind itself
        // runs later, not inside this call.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set while this pass runs
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A page change alone (bit 0x1) updates no view here, because the callbacks look up mPage
        // each time they fire.
        if ((dirtyFlags & 0x2L) != 0) {
                ViewBindingsKt.bindSafeClick(this.logo, mCallback2);
                ViewBindingsKt.bindSafeClick(this.shareIcon, mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The field is read into a local once so the null check and the call see the same
                // object; with no page set, the click is ignored.
                CommunityViewModel3 page = mPage;
                boolean pageJavaLangObjectNull = (page) != (null);
                if (pageJavaLangObjectNull) {
                    page.onDismiss();
                }
                break;
            }
            case 2: {
                // Same pattern as case 1, but the share icon's click goes to onCreateThreadClick.
                CommunityViewModel3 page = mPage;
                boolean pageJavaLangObjectNull = (page) != (null);
                if (pageJavaLangObjectNull) {
                    page.onCreateThreadClick();
                }
                break;
            }
        }
    }
}
