/*
 * Holds two bound values for a layout with no referenced views: a PlayerBoxscore and a Boolean
 * enabled flag. Both setters are abstract, so the subclass stores the values and schedules
 * rebinding. The getters return the protected fields unchanged. The static inflate helpers create
 * an instance from a fixed layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.PlayerBoxscore;

public abstract class SettingsFlagBinding extends ViewDataBinding {
    @Bindable
    protected PlayerBoxscore mSettings;
    /**
     * A boxed Boolean, so it can be null as well as true or false. It stays null until setEnabled
     * stores a value.
     */
    @Bindable
    protected Boolean mEnabled;


    /**
     * Passes the binding component, root and local field count straight to ViewDataBinding, and no
     * view fields are stored.
     */
    protected SettingsFlagBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Abstract, so storing the value and rebinding happen in the subclass. Null is accepted.
     */
    public abstract void setSettings(@Nullable PlayerBoxscore Settings);

  @Nullable
  public PlayerBoxscore getSettings() {
    return mSettings;
  }
    public abstract void setEnabled(@Nullable Boolean Enabled);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

    @NonNull
    public static SettingsFlagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent is null unless a component was set app-wide.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SettingsFlagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The fixed layout id means every call inflates the same layout, and the result is cast to
        // SettingsFlagBinding.
        return ViewDataBinding.<SettingsFlagBinding>inflateInternal(inflater, 2131558657, root, attachToRoot, bindingComponent);
    }

}
