/*
 * Exposes the title, divider, subtitle and action views of the item_latest_five_games_fixed_row
 * layout, with two bindable inputs: a PlayerBoxscore and a Boolean. inflate delegates to the data
 * binding runtime. The concrete subclass it builds implements setOption and setEnabled. The
 * getters return the stored values, which are null until set.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.PlayerBoxscore;

/**
 * Exposes the item_latest_five_games_fixed_row layout views; the bound option and enabled values are set through the
 * abstract setters.
 */
public abstract class ToggleItemBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView actionView;

    @Bindable
    protected PlayerBoxscore option;

    /**
     * A boxed Boolean, so it has three states: true, false, and null before anything is set.
     */
    @Bindable
    protected Boolean enabled;

    protected ToggleItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, View divider, TextView subtitleView, TextView actionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.divider = divider;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    @NonNull
    public static ToggleItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ToggleItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_latest_five_games_fixed_row into root and returns the binding the
        // runtime creates for it, cast to this type.
        return ViewDataBinding.<ToggleItemBinding2>inflateInternal(inflater, R.layout.item_latest_five_games_fixed_row, root, attachToRoot, component);
    }

    public abstract void setOption(@Nullable PlayerBoxscore option);

  @Nullable
  public PlayerBoxscore getOption() {
    return option;
  }

    public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return enabled;
  }
}
