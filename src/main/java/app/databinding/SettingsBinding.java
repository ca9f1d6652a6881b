/*
 * Declares the binding type for a settings-style layout. It exposes a guideline, a container, a
 * title, two RecyclerViews and a switch, along with a bindable PlayerInfoViewModel. It has no
 * inflate helpers, so instances come only from the concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.items.PlayerInfoViewModel;

public abstract class SettingsBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final SwitchCompat toggleSwitch;
    /**
     * Stores the six views passed in by the concrete subclass. The local field count goes to
     * ViewDataBinding.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideline, LinearLayout container, TextView titleText, RecyclerView firstList, RecyclerView secondList, SwitchCompat toggleSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.container = container;
        this.titleText = titleText;
        this.firstList = firstList;
        this.secondList = secondList;
        this.toggleSwitch = toggleSwitch;
    }
    /**
     * Implemented by the concrete subclass. getViewModel returns whatever that implementation
     * stores in viewModel.
     */
    public abstract void setViewModel(@Nullable PlayerInfoViewModel viewModel);

  @Nullable
  public PlayerInfoViewModel getViewModel() {
    return viewModel;
  }
    @Bindable
    protected PlayerInfoViewModel viewModel;

}
