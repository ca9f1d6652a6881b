/*
 * Holds the views of a layout with an icon, a container and two text views, plus two bindable
 * inputs: a String and a PlayerSettingsSheet.OptionType. Both setters are abstract, so a subclass
 * decides how the text and option type appear. The static inflate methods build the binding from a
 * fixed layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dialog.PlayerSettingsSheet;

public abstract class TitledTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Both bindable fields are null until their abstract setters store a value, and the getters
   * return them unchanged.
   */
  @Bindable
  protected String mText;

  @Bindable
  protected PlayerSettingsSheet.OptionType mStatus;

  protected TitledTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container, TextView title, TextView subtitle) {
    // Passes the slot count up, then stores the four resolved views.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setStatus(@Nullable PlayerSettingsSheet.OptionType status);

  @Nullable
  public PlayerSettingsSheet.OptionType getStatus() {
    return mStatus;
  }

  @NonNull
  public static TitledTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so that callers can omit it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitledTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and returns it typed as this binding.
    return ViewDataBinding.<TitledTextBinding>inflateInternal(inflater, 2131558818, root, attachToRoot, component);
  }
}
