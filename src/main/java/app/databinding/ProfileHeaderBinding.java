/*
 * Holds final references to a logo image, a title text and a shapeable avatar image from one
 * inflated layout. There are no bindable variables, and inflate is how callers obtain an instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ShapeableImageView avatarImage;

    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView logoImage, TextView titleText, ShapeableImageView avatarImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component, so callers pass only the inflater, an optional
        // parent and the attach flag.
        return ProfileHeaderBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout resource. With a null root, no parent layout params apply and
        // attachToRoot has nothing to attach to.
        return ViewDataBinding.<ProfileHeaderBinding>inflateInternal(inflater, 2131558651, root, attachToRoot, component);
    }
}
