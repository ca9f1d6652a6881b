/*
 * Binds a cast-button layout that carries no data variables: the constructor fills a seven-slot
 * view array, six slots by id, hands the views to MediaRouteItemBinding and marks the binding
 * dirty. executeBindings only clears the dirty flag, so after the first pass hasPendingBindings
 * reports false until invalidateAll is called again.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CastButtonBinding extends MediaRouteItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the array that mapBindings fills; slot 0 is not listed here
        // and is the root layout passed as the first view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.filter_cast_alpha, 1);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.filter_cast_image, 2);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.media_route_button, 3);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.media_route_button_image, 4);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.processing, 5);
        sViewsWithIds.put(jp.co.valvilio.nba.R.id.play_pause_image, 6);
    }

    public CastButtonBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CastButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not in slot order: slot 6 goes third
        // and slots 2 to 5 follow it, so changing the order would put views into the wrong fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer set every dirty bit before this body ran; invalidateAll narrows it
        // to the single bit 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so a binding pass only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
