/*
 * Gives typed access to every view of a main screen layout: frames, coordinator and constraint
 * layouts, images, a title, a bottom navigation bar and two nested binding objects. It has no
 * bindable variables and no inflate method, so it only holds references, each set once in the
 * constructor and never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ImageView imageStart;

    @NonNull
    public final ImageView imageEnd;

    @NonNull
    public final ConstraintLayout constraintRoot;

    /**
     * Typed as a binding class, not a view, so the views inside it are reached through this
     * object.
     */
    @NonNull
    public final ImageLayoutBinding includedToolbar;

    @NonNull
    public final TextView titleText;

    /**
     * Same for the app bar: a nested binding, not a view.
     */
    @NonNull
    public final AppBarBinding5 appbarBinding;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Bottom navigation bar from the Material Components library.
     */
    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FrameLayout fragmentHost;

    @NonNull
    public final ConstraintLayout constraintContent;

    @NonNull
    public final FrameLayout fragmentFrame;

    @NonNull
    public final CoordinatorLayout coordinatorContent;

    /**
     * Each reference is stored as given. The fields are marked non-null, so a caller must supply
     * every view.
     */
    protected MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout container, CoordinatorLayout coordinator, ImageView imageStart, ImageView imageEnd,
            ConstraintLayout constraintRoot,
            ImageLayoutBinding includedToolbar, TextView titleText, AppBarBinding5 appbarBinding,
            LinearLayout contentLayout,
            BottomNavigationView bottomNavigation, FrameLayout fragmentHost, ConstraintLayout constraintContent,
            FrameLayout fragmentFrame,
            CoordinatorLayout coordinatorContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.coordinator = coordinator;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.constraintRoot = constraintRoot;
        this.includedToolbar = includedToolbar;
        this.titleText = titleText;
        this.appbarBinding = appbarBinding;
        this.contentLayout = contentLayout;
        this.bottomNavigation = bottomNavigation;
        this.fragmentHost = fragmentHost;
        this.constraintContent = constraintContent;
        this.fragmentFrame = fragmentFrame;
        this.coordinatorContent = coordinatorContent;
    }
}
