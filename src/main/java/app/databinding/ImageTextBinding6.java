/*
 * Binds a favorite-team choice that consists of one label and one icon. It carries two bindable
 * variables: the team item as state, and a loading flag. setState and setLoading are abstract, so
 * a subclass turns those values into view updates. The getters only read the fields back. inflate
 * builds the layout from a fixed resource and returns the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.favoriteteam.InitialFavoriteTeamItem;

public abstract class ImageTextBinding6 extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView iconView;

  @Bindable
  protected InitialFavoriteTeamItem mState;

  /**
   * A boxed Boolean, so three states exist: true, false and unset (null). Callers reading it with
   * getLoading() must not assume a primitive value.
   */
  @Bindable
  protected Boolean mLoading;

  /**
   * label comes before iconView in the parameter list, and the subclass must pass its views in
   * that order.
   */
  protected ImageTextBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.iconView = iconView;
  }

  /**
   * A null state is accepted by the signature. The implementation decides what the label and icon
   * show in that case.
   */
  public abstract void setState(@Nullable InitialFavoriteTeamItem state);

  @Nullable
  public InitialFavoriteTeamItem getState() {
    return mState;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  @NonNull
  public static ImageTextBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageTextBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageTextBinding6>inflateInternal(inflater, 2131558655, root, attachToRoot, component);
  }
}
