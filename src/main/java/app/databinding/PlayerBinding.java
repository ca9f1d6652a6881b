/*
 * Connects a layout whose ConstraintLayout root holds a PlayerView, a ProgressBar and an included
 * playback debug layout, and hands that layout's own binding to VideoPlayerBinding3 as controller.
 * Invalidation, pending-binding checks, binding passes and the lifecycle owner are all passed down
 * to the included binding. The only view written here is the debug layout's root, which is hidden
 * on a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.ui.PlayerView;

public class PlayerBinding extends VideoPlayerBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        // The root (index 0) includes one named layout into slot 1 of the 4-slot array, and the
        // two view ids below fill slots 2 and 3.
        includes.setIncludes(0, new String[]{"layout_playback_debug"}, new int[]{1}, new int[]{2131558694});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131363013, 2);
        viewIdMap.put(2131363042, 3);
    }

    public PlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private PlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (PlaybackDebugBinding) bindings[1],
                (PlayerView) bindings[2], (ProgressBar) bindings[3]);
        // Makes this binding the container of the included one, so the included binding's rebind
        // requests go through this binding.
        setContainedBinding(this.controller);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // variables
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation, and the included binding is invalidated as well so
            // both are redrawn in the next pass.
            dirtyFlags = 0x2L;
        }
        controller.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work queued only in the included binding also counts, so this can return true while this
        // binding's own flags are 0.
        if (controller.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDebugLayoutChanged((PlaybackDebugBinding) object, fieldId);
        }
        return false;
    }

    private boolean onDebugLayoutChanged(PlaybackDebugBinding CDebugLayout, int fieldId) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            if ((dirtyFlags & 0x2L) != 0) {
                if ((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // Set only on a full invalidation (0x2), so a pass caused only by bit 0x1 leaves the
            // overlay's visibility as it is. INVISIBLE hides the view but keeps its space in the
            // layout.
            this.controller.getRoot().setVisibility(View.INVISIBLE);
        }
        // Runs the included binding's pass every time, whatever bits were set here.
        executeBindingsOn(controller);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        controller.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
