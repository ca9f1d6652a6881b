/*
 * Abstract binding base for a layout with a card that holds a title, a subtitle and a
 * RecyclerView, bound to a DeviceRegViewModel. It keeps the view references handed in by a
 * subclass's constructor and the last view model set. Its static inflate methods build an instance
 * from one fixed layout resource. The subclass supplies setViewModel and the binding logic.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.devicereg.DeviceRegViewModel;
import jp.co.valvilio.nba.screen.view.MaxDisplayHeightCardView;

public abstract class CardListBinding2 extends ViewDataBinding {

    @NonNull
    public final MaxDisplayHeightCardView cardView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Written by the subclass's setViewModel and returned by getViewModel; null until set.
     */
    @Bindable
    protected DeviceRegViewModel viewModel;

    /**
     * The parameter order differs from the field order, so a subclass must pass the views in this
     * parameter order.
     */
    protected CardListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                               MaxDisplayHeightCardView cardView, RecyclerView recyclerView, TextView titleView,
                               ConstraintLayout container, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.container = container;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable DeviceRegViewModel viewModel);

  @Nullable
  public DeviceRegViewModel getViewModel() {
    return viewModel;
  }

    @NonNull
    public static CardListBinding2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardListBinding2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout and returns the binding the library creates
        // for it, cast to this type.
        return ViewDataBinding.<CardListBinding2>inflateInternal(inflater, 2131558541, root, attachToRoot, component);
    }
}
