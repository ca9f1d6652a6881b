/*
 * Holds fourteen final view references and a bindable ScheduleViewModel. The views are an app bar,
 * a back button, three tab texts, a ViewPager2, a horizontal list, a RecyclerView in a
 * SwipeRefreshLayout, a divider and an image. The static inflate overloads build it from one
 * layout resource, and a subclass implements setViewModel and the actual bindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import app.calendar.ScheduleViewModel;
import jp.co.valvilio.nba.screen.view.MultipleVisibleItemHorizontalRecyclerView;

public abstract class PagerScreenBinding extends ViewDataBinding
{
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TextView firstTab;
    @NonNull
    public final TextView secondTab;
    @NonNull
    public final TextView thirdTab;
    @NonNull
    public final MultipleVisibleItemHorizontalRecyclerView horizontalList;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ImageView imageView;
    /**
     * Protected so a subclass's setViewModel can store into it. getViewModel returns it, and it is
     * null until a value is stored.
     */
    @Bindable
    protected ScheduleViewModel viewModel;

    /**
     * Stores the views the subclass has already located. localFieldCount goes to the superclass as
     * the number of observable slots.
     */
    protected PagerScreenBinding(final Object bindingComponent, final View root, final int localFieldCount, final AppBarLayout appBar, final ImageButton backButton, final TextView titleText, final CoordinatorLayout coordinatorLayout, final View divider, final ConstraintLayout contentLayout, final ViewPager2 viewPager, final TextView firstTab, final TextView secondTab, final TextView thirdTab, final MultipleVisibleItemHorizontalRecyclerView horizontalList, final RecyclerView listView, final SwipeRefreshLayout refreshLayout, final ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.backButton = backButton;
        this.titleText = titleText;
        this.coordinatorLayout = coordinatorLayout;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.horizontalList = horizontalList;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.imageView = imageView;
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was installed
        // through DataBindingUtil.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PagerScreenBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent, @Nullable final Object component) {
        // inflateInternal inflates the layout resource and returns its binding. With
        // attachToParent true the new root is added to viewGroup; otherwise viewGroup only
        // supplies layout parameters. The cast assumes that resource's binding is a
        // PagerScreenBinding.
        return (PagerScreenBinding)ViewDataBinding.inflateInternal(layoutInflater, 2131558559, viewGroup, attachToParent, component);
    }

    /**
     * Abstract, so the concrete binding decides how the model is stored and bound.
     */
    public abstract void setViewModel(@Nullable final ScheduleViewModel viewModel);

  @Nullable
  public ScheduleViewModel getViewModel() {
    return viewModel;
  }
}
