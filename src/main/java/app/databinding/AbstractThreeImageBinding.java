/*
 * Declares three final ImageView fields for layouts with three icons. Subclasses supply the views
 * through the protected constructor, which also hands the root and the local field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractThreeImageBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView iconFirst;
    @NonNull
    public final ImageView iconSecond;
    @NonNull
    public final ImageView iconThird;

    protected AbstractThreeImageBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView iconFirst, ImageView iconSecond, ImageView iconThird) {
        super(bindingComponent, root, localFieldCount);
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
    }
}
