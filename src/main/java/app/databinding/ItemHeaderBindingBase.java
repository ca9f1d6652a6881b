/*
 * Holds typed references to a title text, an icon image and a description text from one inflated
 * header layout. It has no bindable variables, so a concrete subclass supplies any binding logic
 * through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView descriptionText;

    protected ItemHeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                    TextView titleText, ImageView iconImage,
                                    TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
    }
}
