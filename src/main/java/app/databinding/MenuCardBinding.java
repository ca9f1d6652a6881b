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

import app.model.PlayerProfileResponse.PlayerProfile;
import app.favorites.FavoritePlayerViewModel;

/**
 * Icon and label card with two independent variables: state (FavoritePlayerViewModel) and card
 * (PlayerProfile). Each has its own setter, and neither has a getter.
 */
public abstract class MenuCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @Bindable
  protected FavoritePlayerViewModel state;

  @Bindable
  protected PlayerProfile card;

  protected MenuCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  public abstract void setState(@Nullable FavoritePlayerViewModel state);

  @Nullable
  public FavoritePlayerViewModel getState() {
    return state;
  }

  public abstract void setCard(@Nullable PlayerProfile card);

  @Nullable
  public PlayerProfile getCard() {
    return card;
  }

  @NonNull
  public static MenuCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. Root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and returns its binding.
    return ViewDataBinding.<MenuCardBinding>inflateInternal(inflater, 2131558665, root, attachToRoot, component);
  }
}
