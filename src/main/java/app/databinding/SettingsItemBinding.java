/*
 * Holds typed references to a settings row's views, including a check box and a title, plus a
 * bindable PlayerInfoViewModel named settings. This class declares no inflate helper; a subclass
 * constructs it with resolved views and implements setSettings, and getSettings returns the stored
 * field, null until assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.items.PlayerInfoViewModel;

public abstract class SettingsItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View header;

  @NonNull
  public final View footer;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout options;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView title;

  @Bindable
  protected PlayerInfoViewModel settings;

  /**
   * Stores each passed view in a final field, so the references stay fixed for the binding's
   * lifetime.
   */
  protected SettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, View header, View footer, CheckBox checkBox, LinearLayout options,
      LinearLayout details, LinearLayout actions, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.header = header;
    this.footer = footer;
    this.checkBox = checkBox;
    this.options = options;
    this.details = details;
    this.actions = actions;
    this.title = title;
  }

  public abstract void setSettings(@Nullable PlayerInfoViewModel settings);

  @Nullable
  public PlayerInfoViewModel getSettings() {
    return settings;
  }
}
