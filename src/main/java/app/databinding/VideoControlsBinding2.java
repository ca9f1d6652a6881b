/*
 * Concrete binding for a video-controls layout on a ConstraintLayout root. It holds buttons,
 * texts, frames, a Media3 DefaultTimeBar and a MediaRouteButton. It keeps no variables and
 * observes no fields, so the binding pass only clears dirty flags. Its work happens at
 * construction: sixteen ids are mapped to slots, the views are cast and handed to
 * VideoControlsBaseBinding, the root is tagged and a first pass is queued.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.DefaultTimeBar;
import androidx.mediarouter.app.MediaRouteButton;

public class VideoControlsBinding2 extends VideoControlsBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids fill slots 1 to 16, and slot 0 is the root, so mapBindings is called with 17
        // slots. Adding an id means shifting these numbers and the casts below together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomLayer, 1);
        sViewsWithIds.put(R.id.castButton, 2);
        sViewsWithIds.put(R.id.centerLayer, 3);
        sViewsWithIds.put(R.id.centerTopLayer, 4);
        sViewsWithIds.put(R.id.closeButton, 5);
        sViewsWithIds.put(R.id.controlsLayer, 6);
        sViewsWithIds.put(R.id.elapsedText, 7);
        sViewsWithIds.put(R.id.endText, 8);
        sViewsWithIds.put(R.id.liveIcon, 9);
        sViewsWithIds.put(R.id.exo_progress, 10);
        sViewsWithIds.put(R.id.moreButton, 11);
        sViewsWithIds.put(R.id.moreLayout, 12);
        sViewsWithIds.put(R.id.overflowButton, 13);
        sViewsWithIds.put(R.id.pictureInPictureButton, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
        sViewsWithIds.put(R.id.settingsButton, 16);
    }
    // all bits set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VideoControlsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private VideoControlsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parameter order of VideoControlsBaseBinding, not slot order:
        // after the root come slots 1, 12 and 11, and so on. Each cast must match the real class
        // of that view in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[3]
            , (ImageView) bindings[6]
            , (TextView) bindings[9]
            , (DefaultTimeBar) bindings[10]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[16]
            , (MediaRouteButton) bindings[2]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[13]
            , (ImageView) bindings[15]
            , (FrameLayout) bindings[14]
            );
        // rootLayout is the supertype's field, set from slot 0. Its tag is cleared before
        // setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
