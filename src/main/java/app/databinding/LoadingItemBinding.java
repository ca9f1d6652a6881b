package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.cast.CastData;

/**
 * Binding for view_nba_tv_cast_controller (the layout the mapper binds to LoadingBinding). It has its own castState and playing fields, so setting them on a
 * CastControllerBinding does not update this one.
 */
public abstract class LoadingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView icon;

  @Bindable
  protected CastData castState;

  /**
   * Boxed Boolean, so null is distinct from false and must be checked before unboxing.
   */
  @Bindable
  protected Boolean playing;

  /**
   * image and icon share a type, so swapping those arguments compiles but binds the wrong views.
   */
  protected LoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView label, ProgressBar progress, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.label = label;
    this.progress = progress;
    this.icon = icon;
  }

  public abstract void setCastState(@Nullable CastData castState);

  @Nullable
  public CastData getCastState() {
    return castState;
  }

  public abstract void setPlaying(@Nullable Boolean playing);

  @Nullable
  public Boolean getPlaying() {
    return playing;
  }

  /**
   * Inflates view_nba_tv_cast_controller with the default binding component.
   */
  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadingItemBinding>inflateInternal(inflater, app.R.layout.view_nba_tv_cast_controller, root, attachToRoot, component);
  }
}
