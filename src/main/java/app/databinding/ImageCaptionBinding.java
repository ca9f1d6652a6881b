/*
 * Declares the favorite-team row's two image views and caption text, plus two bindable variables,
 * a team detail and a favorites view model, whose setters a subclass must implement. The static
 * inflate and bind methods pass the item_favorite_team layout and the default DataBindingComponent
 * to ViewDataBinding, which builds the concrete binding for it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.favorites.TeamFavoritesViewModel;
import app.model.TeamDetailResponse;

/**
 * Base of ThumbnailBinding2 (layout item_favorite_team), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class ImageCaptionBinding extends ViewDataBinding {
  /**
   * The views are final and set once by the constructor, in the order the subclass passes them
   * from its mapped views, so reordering the parameters would attach each field to the wrong view.
   */
  @NonNull
  public final android.widget.ImageView firstImage;

  @NonNull
  public final android.widget.ImageView imageView2;

  @NonNull
  public final android.widget.TextView captionText;

  /**
   * Protected so the subclass setter can store the value before it requests a rebind; getItemModel
   * returns the last stored value, which is null until a setter runs.
   */
  @Bindable
  protected TeamDetailResponse.TeamDetail itemModel;

  @Bindable
  protected TeamFavoritesViewModel imageModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes its table of observed fields; the
   * subclass chooses the number.
   */
  protected ImageCaptionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView firstImage, android.widget.ImageView imageView2, android.widget.TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.imageView2 = imageView2;
    this.captionText = captionText;
  }

  public abstract void setItemModel(@Nullable TeamDetailResponse.TeamDetail ItemModel);

  @Nullable
  public TeamDetailResponse.TeamDetail getItemModel() {
    return itemModel;
  }

  public abstract void setImageModel(@Nullable TeamFavoritesViewModel ImageModel);

  @Nullable
  public TeamFavoritesViewModel getImageModel() {
    return imageModel;
  }

  @NonNull
  public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default component, which
    // inflateInternal uses to pick the binding for this layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageCaptionBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_favorite_team, root, attachToRoot, component);
  }

  public static ImageCaptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageCaptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the binding the library maps to this layout extends this class.
    return (ImageCaptionBinding) bind(component, view, jp.co.valvilio.nba.R.layout.item_favorite_team);
  }
}
