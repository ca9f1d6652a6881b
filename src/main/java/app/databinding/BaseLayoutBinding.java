/*
 * Abstract data-binding base that exposes an included AppBarBinding5 and a FrameLayout as public
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppBarBinding5 contentView;
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Subclasses pass views already located in the layout; the first three arguments go unchanged
     * to ViewDataBinding.
     */
    protected BaseLayoutBinding(final Object bindingComponent, final View root, final int localFieldCount, final AppBarBinding5 contentView, final FrameLayout frameLayout) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
        this.frameLayout = frameLayout;
    }
}
