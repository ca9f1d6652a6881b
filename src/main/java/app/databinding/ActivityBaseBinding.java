/*
 * Keeps direct references to four views of a base activity layout: an app bar, an icon, a media
 * route button and a content frame. Subclasses find the views first and pass them in with the
 * component, root view and observed-field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final androidx.mediarouter.app.MediaRouteButton castButton;
    @NonNull
    public final android.widget.FrameLayout container;

    protected ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.ImageView iconView
        , androidx.mediarouter.app.MediaRouteButton castButton
        , android.widget.FrameLayout container
        ) {
        // ViewDataBinding must be constructed before the final view fields are assigned, so each
        // field is set from its parameter afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.iconView = iconView;
        this.castButton = castButton;
        this.container = container;
    }
}
