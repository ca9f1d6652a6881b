/*
 * Holds a tabbed pager layout's ViewPager2, TabLayout and FrameLayout, and inflates that layout.
 * No variables are bound, so everything these views show comes from code that uses the fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TabLayout tabs;

    /**
     * Views are kept exactly as passed. The base class gets _localFieldCount to size its observer
     * table.
     */
    protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager2 pager,
            FrameLayout container, TabLayout tabs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.container = container;
        this.tabs = tabs;
    }

    @NonNull
    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates to the four-argument version with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout with this resource id and returns its binding. With attachToRoot
        // true, the root view is added to root.
        return ViewDataBinding.<TabbedPagerBinding>inflateInternal(inflater, 2131558588, root, attachToRoot, component);
    }

}
