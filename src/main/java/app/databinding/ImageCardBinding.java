/*
 * Declares an abstract binding holding the root constraint layout and one image view of a card; a
 * subclass supplies both views, already located, through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView imageView;

    protected ImageCardBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout container, ImageView imageView) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.imageView = imageView;
    }

}
