/*
 * Holds typed references to the views of a cast app bar layout: an AppBarLayout, a cast ImageView,
 * a MediaRouteButton and a FrameLayout container. A concrete subclass finds the views in the
 * inflated hierarchy and hands them to the constructor, which stores them in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.appbar.AppBarLayout;

public abstract class CastAppBarBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView castIcon;

    @NonNull
    public final MediaRouteButton mediaRouteButton;

    @NonNull
    public final FrameLayout container;

    /**
     * Views are stored as passed, without checks, so the subclass must supply each one of the
     * right kind.
     */
    protected CastAppBarBinding(Object _bindingComponent,
                                       View _root, int _localFieldCount,
                                       AppBarLayout appBar, ImageView castIcon, MediaRouteButton mediaRouteButton, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.castIcon = castIcon;
        this.mediaRouteButton = mediaRouteButton;
        this.container = container;
    }
}
