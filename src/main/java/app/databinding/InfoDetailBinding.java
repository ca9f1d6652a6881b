/*
 * Declares the favorite-game row's eighteen views (mostly text fields, plus a BounceCheckbox, an
 * image container, a poster image and the root ConstraintLayout) and two bindable variables: a
 * favorite flag and a FavoriteActionHandler. Their setters are abstract, so a subclass decides
 * which dirty bit each one sets and when it rebinds. The static inflate and bind methods pass the
 * item_favorite_game layout and the default component to ViewDataBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.favorite.FavoriteBindingAdapters;
import app.favorite.FavoriteToggleHolder;
import app.favorites.FavoriteActionHandler;
import app.nba.model.BroadcastState;
import app.nba.model.GameInfoModel;
import app.nba.model.GameStatus;
import app.nba.model.PlayableRole;
import app.nba.model.PurchaseStatus;
import app.binding.LabelFormatter;
import jp.co.valvilio.nba.generated.callback.OnClickListener;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

/**
 * Base of GameCardBinding (layout item_favorite_game), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class InfoDetailBinding extends ViewDataBinding {
  /**
   * All eighteen view fields are final and fixed by constructor argument position; the subclass
   * supplies them from its mapped views, so the parameter order here and the casts there must
   * change together.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView castText;

  /**
   * Held as the BounceCheckbox class itself, so the subclass has to pass an instance of that
   * class.
   */
  @NonNull
  public final BounceCheckbox favoriteCheckbox;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView rightsText;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView publisherText;

  @NonNull
  public final TextView linkText;

  /**
   * A boxed Boolean, so it stays null until setFavorite runs; any code that reads it as a
   * primitive needs a null check first, or unboxing throws.
   */
  @Bindable
  protected Boolean favorite;

  /**
   * Set only through the subclass's setViewModel; getViewModel returns whatever was stored last,
   * null before that.
   */
  @Bindable
  protected FavoriteActionHandler viewModel;

  /**
   * _localFieldCount passes straight to ViewDataBinding and sizes its table of observed fields;
   * this class registers none itself.
   */
  protected InfoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText, TextView ratingText, TextView genreText, TextView yearText, TextView castText, BounceCheckbox favoriteCheckbox, FrameLayout imageContainer, TextView durationText, TextView progressText, TextView sizeText, TextView dateText, TextView rightsText, ImageView posterImage, ConstraintLayout rootLayout, TextView authorText, TextView publisherText, TextView linkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.ratingText = ratingText;
    this.genreText = genreText;
    this.yearText = yearText;
    this.castText = castText;
    this.favoriteCheckbox = favoriteCheckbox;
    this.imageContainer = imageContainer;
    this.durationText = durationText;
    this.progressText = progressText;
    this.sizeText = sizeText;
    this.dateText = dateText;
    this.rightsText = rightsText;
    this.posterImage = posterImage;
    this.rootLayout = rootLayout;
    this.authorText = authorText;
    this.publisherText = publisherText;
    this.linkText = linkText;
  }

  /**
   * Abstract so each concrete binding sets its own dirty bit and rebind request; the getter below
   * returns the field as that setter left it.
   */
  public abstract void setFavorite(@Nullable Boolean Favorite);

  @Nullable
  public Boolean getFavorite() {
    return favorite;
  }

  public abstract void setViewModel(@Nullable FavoriteActionHandler ViewModel);

  @Nullable
  public FavoriteActionHandler getViewModel() {
    return viewModel;
  }

  @NonNull
  public static InfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; the deprecated overload takes an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root only when attachToRoot is true, and returns
    // the binding created for it.
    return ViewDataBinding.<InfoDetailBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_favorite_game, root, attachToRoot, component);
  }

  public static InfoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InfoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding mapped to this layout extends InfoDetailBinding.
    return (InfoDetailBinding) bind(component, view, jp.co.valvilio.nba.R.layout.item_favorite_game);
  }
}
