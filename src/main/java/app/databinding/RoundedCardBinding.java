/*
 * Gives typed access to the sixteen views of a card layout and holds one bindable card model. The
 * views are a rounded frame, several constraint-layout rows and the text views inside them. The
 * constructor hands over the views once, and they are kept in final fields. The model lives in a
 * protected field that getViewModel reads, while setViewModel is abstract and implemented by a
 * concrete subclass. Instances are created by the static inflate methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.view.RoundFrameLayout;
import app.card.CardModel;

public abstract class RoundedCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout firstRow;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout secondRow;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ConstraintLayout thirdRow;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RoundFrameLayout cardFrame;

  @NonNull
  public final ConstraintLayout footerRow;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView actionText;

  /**
   * Null until a subclass setter stores a model; getViewModel returns it as is.
   */
  @Bindable
  protected CardModel viewModel;

  /**
   * Several parameters share a type (ConstraintLayout, TextView), so only their order decides
   * which view lands in which field; a swapped argument would still compile but wire the wrong
   * view.
   */
  protected RoundedCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemRow, TextView titleText, TextView subtitleText,
      ConstraintLayout firstRow, TextView valueText, TextView labelText, ConstraintLayout secondRow,
      TextView hintText, TextView detailText, ConstraintLayout thirdRow, TextView badgeText,
      TextView statusText, RoundFrameLayout cardFrame, ConstraintLayout footerRow,
      TextView footerText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRow = itemRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstRow = firstRow;
    this.valueText = valueText;
    this.labelText = labelText;
    this.secondRow = secondRow;
    this.hintText = hintText;
    this.detailText = detailText;
    this.thirdRow = thirdRow;
    this.badgeText = badgeText;
    this.statusText = statusText;
    this.cardFrame = cardFrame;
    this.footerRow = footerRow;
    this.footerText = footerText;
    this.actionText = actionText;
  }

  public abstract void setViewModel(@Nullable CardModel viewModel);

  @Nullable
  public CardModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static RoundedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoundedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates via this class's fixed layout resource id; the component argument lets a caller
    // supply its own binding component instead of the default.
    return ViewDataBinding.<RoundedCardBinding>inflateInternal(inflater, 2131558668, root, attachToRoot, component);
  }
}
