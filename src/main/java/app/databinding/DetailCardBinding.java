/*
 * Binding base for a card whose ConstraintLayout sits in a CardView and holds an icon, a badge, a
 * thumbnail and three text views. It is fed by three bindable variables: a NewsChildItemViewModel,
 * a Calendar and a Boolean flag. Each setter is abstract, so the concrete binding chooses how
 * values reach the views. Each getter returns its protected field directly, and instances come
 * from the static inflate pair.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

import news.NewsChildItemViewModel;

public abstract class DetailCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView label;
  @NonNull
  public final ImageView badge;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final CardView card;
  @NonNull
  public final ImageView thumbnail;
  @NonNull
  public final TextView subtitle;
  @NonNull
  public final TextView duration;
  @Bindable
  protected NewsChildItemViewModel mData;
  @Bindable
  protected Calendar mDate;
  /**
   * A boxed Boolean, so besides true and false it is null both before setFlag is called and after
   * null is passed.
   */
  @Bindable
  protected Boolean mFlag;

  protected DetailCardBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView icon, TextView label, ImageView badge, ConstraintLayout container, CardView card,
      ImageView thumbnail, TextView subtitle, TextView duration) {
    // All eight views must already be resolved by the caller; they go into final fields as given
    // and cannot be replaced later.
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.label = label;
    this.badge = badge;
    this.container = container;
    this.card = card;
    this.thumbnail = thumbnail;
    this.subtitle = subtitle;
    this.duration = duration;
  }

  public abstract void setData(@Nullable NewsChildItemViewModel data);

  @Nullable
  public NewsChildItemViewModel getData() {
    return mData;
  }

  public abstract void setDate(@Nullable Calendar date);

  @Nullable
  public Calendar getDate() {
    return mDate;
  }

  public abstract void setFlag(@Nullable Boolean flag);

  @Nullable
  public Boolean getFlag() {
    return mFlag;
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form that supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passes a fixed layout constant to inflateInternal; the cast throws ClassCastException if
    // that layout binds to another class.
    return (DetailCardBinding)ViewDataBinding.inflateInternal(inflater, 2131558660, root, attachToRoot, bindingComponent);
  }
}
