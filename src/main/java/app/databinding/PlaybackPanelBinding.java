/*
 * Binds a constraint-layout playback panel whose only bound child is an included debug binding
 * held in the toolbar field. Nine view slots are mapped: slot 1 holds the included layout and
 * slots 2 to 8 come from view ids. The included binding is the single observed local field, so its
 * change notifications set bit 0x1 here. invalidateAll sets 0x2 and also invalidates the child.
 * Each executeBindings pass hides the child's root on a full refresh and then runs the child's own
 * pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.R;

public class PlaybackPanelBinding extends VideoPlayerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root, and its include goes into slot 1, which the constructor casts to the
        // debug binding.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(0,
                new String[]{"layout_playback_debug"},
                new int[]{1},
                new int[]{R.layout.layout_playback_debug});
        viewIdMap = new SparseIntArray();
        // Each id maps to a slot that the constructor casts into one argument. For example,
        // playerView at slot 2 becomes the PlayerView argument.
        viewIdMap.put(R.id.playerView, 2);
        viewIdMap.put(R.id.optionsButton, 3);
        viewIdMap.put(R.id.playbackSpeedSwitcher, 4);
        viewIdMap.put(R.id.closeButton, 5);
        viewIdMap.put(R.id.settingsButton, 6);
        viewIdMap.put(R.id.scrollContainer, 7);
        viewIdMap.put(R.id.resizeButton, 8);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public PlaybackPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                                                                includedLayouts, viewIdMap));
    }

    private PlaybackPanelBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single case handled in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (app.databinding.PlaybackDebugBinding) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (androidx.media3.ui.PlayerView) bindings[2]
                , (android.widget.ProgressBar) bindings[8]
        );
        // Links the included binding to this one as its container.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh reaches its views as well.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, because executeBindings runs the child's
        // bindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePlayback((app.databinding.PlaybackDebugBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangePlayback(app.databinding.PlaybackDebugBinding Playback, int fieldId) {
        // Only field id 0 marks this binding dirty; a notification for any other field is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            if ((dirtyFlags & 0x2L) != 0) {
                dirtyFlags |= 0x4L;
            }
        }
        // On a full refresh, which includes the first bind after construction, the included
        // layout's root is set INVISIBLE.
        if ((dirtyFlags & 0x2L) != 0) {
            this.toolbar.getRoot().setVisibility(android.view.View.INVISIBLE);
        }
        // This runs after this binding's own changes, so the child's views are bound in the same
        // pass.
        executeBindingsOn(toolbar);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with 0x2.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
}
