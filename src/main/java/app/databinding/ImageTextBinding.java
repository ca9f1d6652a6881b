/*
 * Declares the view references and two bindable variables, a player profile item and a
 * favorite-player view model, for a layout with two images and a title. The setters are abstract
 * and are implemented by the concrete binding; the getters just return the stored fields.
 * Inflation follows the same route as the other bindings: the three-argument inflate uses the
 * default component, and the four-argument one passes a fixed layout id to inflateInternal.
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

import app.favorites.FavoritePlayerViewModel;
import app.model.PlayerProfileResponse;

public abstract class ImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @Bindable
  protected PlayerProfileResponse.PlayerProfile item;

  @Bindable
  protected FavoritePlayerViewModel state;

  protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageTextBinding>inflateInternal(inflater, 2131558646, root, attachToRoot, component);
  }

  public abstract void setItem(@Nullable PlayerProfileResponse.PlayerProfile item);

  @Nullable
  public PlayerProfileResponse.PlayerProfile getItem() {
    return item;
  }

  public abstract void setState(@Nullable FavoritePlayerViewModel state);

  @Nullable
  public FavoritePlayerViewModel getState() {
    return state;
  }
}
