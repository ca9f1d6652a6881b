/*
 * Provides typed fields for the container, title, two side icons and ViewPager2 of the
 * fragment_team_detail_schedule layout. No variables are bound here. Callers therefore set the
 * pager adapter and icon handlers on these fields after inflate.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ViewPager2 pager;

    /**
     * The five references are stored once in final fields, so they stay fixed for the life of the
     * binding.
     */
    protected ViewPagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, TextView titleView, ImageView leftIcon, ImageView rightIcon, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.pager = pager;
    }

    @NonNull
    public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_team_detail_schedule into root and returns the binding the
        // runtime creates for it.
        return ViewDataBinding.<ViewPagerLayoutBinding>inflateInternal(inflater, R.layout.fragment_team_detail_schedule, root, attachToRoot, component);
    }
}
