/*
 * Base binding for the card layout: it holds typed references to a title, subtitle and count text
 * view plus an icon and an arrow image. Its static inflate methods build a binding for the
 * view_card layout in one call. It declares no bindable variables, so callers fill the views
 * directly through the public fields.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView countView;
    @NonNull
    public final android.widget.ImageView arrowView;

    /**
     * The subclass passes the views it mapped from the inflated tree; the local field count sizes
     * the base class's slots for observed fields.
     */
    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView, android.widget.TextView subtitleView, android.widget.ImageView iconView
        , android.widget.TextView countView, android.widget.ImageView arrowView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.countView = countView;
        this.arrowView = arrowView;
    }

    @NonNull
    public static CardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component held by DataBindingUtil, so callers need not
        // supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates view_card and returns the binding for that layout, typed as
        // CardBinding by the generic argument.
        return androidx.databinding.ViewDataBinding.<CardBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.view_card, root, attachToRoot, component);
    }

}
