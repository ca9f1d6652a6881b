/*
 * Wraps a frame layout that includes one child StatsTableBinding and has no variables of its own.
 * Its dirty bits only mark pending work: executeBindings clears them and runs the child's
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also reach into the child, so
 * the pair behaves as one binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class RankingContainerBinding extends FrameContentBinding {

    @Nullable
    private static final IncludedLayouts includes = new IncludedLayouts(2);
    @Nullable
    private static final SparseIntArray viewIds = null;
    private long dirtyFlags = -1;

    static {
        // Registers one include in root slot 0: the layout "common_ranking" fills bindings slot 1
        // and is referenced by its layout resource id.
        includes.setIncludes(0, new String[]{"common_ranking"}, new int[]{1}, new int[]{2131558494});
    }

    public RankingContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewIds));
    }

    private RankingContainerBinding(DataBindingComponent bindingComponent, View view,
                                    Object[] bindings /* 0.container, 1.content */) {
        // A local field count of 1 reserves slot 0 for the contained binding; setContainedBinding
        // links the child to this binding as its container.
        super(bindingComponent, view, 1, (FrameLayout) bindings[0], (StatsTableBinding) bindings[1]);
        container.setTag(null);
        setContainedBinding(this.content);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the child binding's pending work as part of this pass.
        ViewDataBinding.executeBindingsOn(content);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or its child has any.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onRankingChanged((StatsTableBinding) object, fieldId);
        }
        return false;
    }

    private boolean onRankingChanged(StatsTableBinding binding, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the child sets bit 0x1, so hasPendingBindings reports work until the
            // next pass clears it.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

}
