/*
 * Abstract binding for a layout that pairs a looping view pager with its dots indicator. It
 * exposes both views and inflates them from one fixed layout resource. It declares no variables,
 * so a subclass only supplies the binding plumbing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import jp.co.valvilio.nba.screen.view.HeroBlockLoopingViewPager;

public abstract class HeroBlockBinding extends ViewDataBinding {

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final HeroBlockLoopingViewPager heroPager;

    protected HeroBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               DotsIndicator dotsIndicator, HeroBlockLoopingViewPager heroPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dotsIndicator = dotsIndicator;
        this.heroPager = heroPager;
    }

    @NonNull
    public static HeroBlockBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the four-argument form is marked deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HeroBlockBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding the library builds for the fixed layout, cast to HeroBlockBinding.
        return ViewDataBinding.<HeroBlockBinding>inflateInternal(inflater, 2131558867, root, attachToRoot, component);
    }
}
