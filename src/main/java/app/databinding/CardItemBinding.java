/*
 * Abstract binding for a card layout holding ten views and a bindable CardItemModel. The
 * constructor takes the views in a fixed order and stores each in a public final field. inflate
 * hands creation to the data binding library, which returns the concrete subclass, and that
 * subclass's setCardModel decides how the model reaches the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.card.CardItemModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

public abstract class CardItemBinding extends ViewDataBinding {
  @Bindable
  protected CardItemModel mCardModel;

  @NonNull
  public final View background;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final TextView priceValue;

  @NonNull
  public final BounceCheckbox sizeImage;

  @NonNull
  public final FrameLayout sizeTitle;

  @NonNull
  public final ImageView sizeValue;

  @NonNull
  public final CardView top;

  /**
   * Arguments are assigned positionally, so they must arrive in exactly this order; swapping two
   * views of the same type, such as priceTitle and priceValue, would compile but bind the wrong
   * widgets.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, TextView caption, ImageView img, ConstraintLayout mainLayout,
      TextView priceTitle, TextView priceValue, BounceCheckbox sizeImage,
      FrameLayout sizeTitle, ImageView sizeValue, CardView top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.caption = caption;
    this.img = img;
    this.mainLayout = mainLayout;
    this.priceTitle = priceTitle;
    this.priceValue = priceValue;
    this.sizeImage = sizeImage;
    this.sizeTitle = sizeTitle;
    this.sizeValue = sizeValue;
    this.top = top;
  }

  public abstract void setCardModel(@Nullable CardItemModel cardModel);

  @Nullable
  public CardItemModel getCardModel() {
    return mCardModel;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The integer argument selects the layout that inflateInternal inflates; the component is
    // either the default from the three-argument overload or whatever object the caller supplies.
    return ViewDataBinding.<CardItemBinding>inflateInternal(inflater, 2131558690, root, attachToRoot, component);
  }
}
