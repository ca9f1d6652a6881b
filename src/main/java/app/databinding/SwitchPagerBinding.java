/*
 * Declares an abstract binding for a layout with a guideline, a switch and a ViewPager2, carrying
 * a bindable GameViewModel. Subclasses must implement setViewModel. The inflate helpers let the
 * data binding library create the concrete binding for one fixed layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import gamedetail.GameViewModel;

public abstract class SwitchPagerBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final SwitchCompat switchView;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Protected so the concrete setViewModel can assign it; getViewModel reads it back.
     */
    @Bindable
    protected GameViewModel viewModel;

    protected SwitchPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideline, SwitchCompat switchView, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.switchView = switchView;
        this.pager = pager;
    }

    /**
     * Implementations receive the model that getViewModel later returns; null is allowed.
     */
    public abstract void setViewModel(@Nullable GameViewModel viewModel);

  @Nullable
  public GameViewModel getViewModel() {
    // Returns the last model assigned, or null if none has been set.
    return viewModel;
  }

    @NonNull
    public static SwitchPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SwitchPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The resource id picks the layout, and inflateInternal returns the binding registered for
        // it, cast to this type.
        return ViewDataBinding.<SwitchPagerBinding>inflateInternal(inflater, 2131558552, root, attachToRoot, component);
    }

}
