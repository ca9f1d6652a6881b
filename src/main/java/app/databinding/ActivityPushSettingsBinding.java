/*
 * Gives an activity typed, non-null references to its app bar, logo image, cast button and frame
 * container, all taken from one inflated layout, so callers skip view lookups. It declares no
 * bindable variables, so a concrete subclass only has to pass these views in.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityPushSettingsBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final MediaRouteButton castButton;

    @NonNull
    public final FrameLayout container;

    protected ActivityPushSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          AppBarLayout appBar, ImageView logoImage, MediaRouteButton castButton, FrameLayout container) {
        // The view fields are assigned only after the base constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.logoImage = logoImage;
        this.castButton = castButton;
        this.container = container;
    }
}
