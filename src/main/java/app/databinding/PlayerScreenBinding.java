/*
 * Binds the player screen, whose root holds a video view, back button, progress bar and related
 * views plus an included layout_playback_debug exposed as controls. The screen has no bound
 * variables. Its work is to pass rebinds, pending checks, invalidation and the lifecycle owner on
 * to controls, and to make the debug layout invisible on a full refresh. Changes from controls
 * arrive as local field 0 and mark bit 1 of dirtyFlags.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

public class PlayerScreenBinding extends PlayerPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // There are nine binding slots: 0 is the root, 1 is the included debug layout, and 2 to 8
        // are views found by id through sViewIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"layout_playback_debug"},
                new int[]{1},
                new int[]{R.layout.layout_playback_debug});
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.video_view, 2);
        sViewIds.put(R.id.back_button_container, 3);
        sViewIds.put(R.id.play_buttons, 4);
        sViewIds.put(R.id.back_button, 5);
        sViewIds.put(R.id.dev_button, 6);
        sViewIds.put(R.id.HDR_container, 7);
        sViewIds.put(R.id.progress, 8);
    }

    public PlayerScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewIds));
    }

    /**
     * Only fieldId 0 marks the flag and leads to a rebind. Other ids return false.
     */
    private boolean onPlaybackDebugChange(PlaybackDebugBinding observed, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            // Bit 2 (full refresh) is copied into bit 4, which nothing later reads.
            if ((dirtyFlags & 2L) != 0L) {
                dirtyFlags |= 4L;
            }
        }

        if ((dirtyFlags & 2L) != 0L) {
            // Only a full refresh hides the debug layout, and nothing here makes it visible again.
            this.controls.getRoot().setVisibility(View.INVISIBLE);
        }

        // Runs on every pass, whatever the flags, so pending changes in controls are applied
        // together with this screen.
        ViewDataBinding.executeBindingsOn(this.controls);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included layout counts as pending here.
        if (this.controls.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        // Invalidates the child too, so both redo every binding on the next pass.
        controls.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observed, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPlaybackDebugChange((PlaybackDebugBinding) observed, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.controls.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * With no variables to set, every id is reported as handled and the value is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private PlayerScreenBinding(DataBindingComponent bindingComponent, View root, final Object[] bindings) {
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[7]
                , (ImageButton) bindings[5]
                , (LinearLayout) bindings[3]
                , (RecyclerView) bindings[6]
                , (PlaybackDebugBinding) bindings[1]
                , (TextView) bindings[4]
                , (PlayerView) bindings[2]
                , (ProgressBar) bindings[8]
        );
        // Registers controls as a contained binding so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.controls);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        this.invalidateAll();
    }
}
