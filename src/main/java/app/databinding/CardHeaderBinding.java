/*
 * Holds direct references to a card header's title text, icon, container and divider, with no
 * bound variables, and offers static inflate helpers. The three-argument inflate supplies the
 * default binding component and delegates to the four-argument form. That form calls
 * inflateInternal with a fixed layout id and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CardHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ConstraintLayout container;
    /**
     * Typed as plain View, so whatever element the layout uses as the divider is held without a
     * narrower cast.
     */
    @NonNull
    public final View divider;


    protected CardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , ImageView iconImage
        , ConstraintLayout container
        , View divider
        ) {
        // The super call comes first, then each view is stored once in a final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.container = container;
        this.divider = divider;
    }
    @NonNull
    public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns the component set app-wide, or null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The fixed layout id ties every inflated instance to the same header layout.
        return ViewDataBinding.<CardHeaderBinding>inflateInternal(inflater, 2131558683, root, attachToRoot, bindingComponent);
    }

}
