/*
 * Holds typed, non-null references to the views of a community thread card, all taken from one
 * inflated layout, plus the CommunityItem.ThreadItem the card shows. Callers hand a ThreadItem to
 * setItem, which a concrete subclass implements to store it and push its values into these views
 * during the binding pass; getItem only reads the stored field back.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.valvilio.nba.screen.menu.community.CommunityItem;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

public abstract class CommunityItemBinding extends ViewDataBinding {
  @NonNull
  public final BounceCheckbox favoriteCheckbox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView nameText;

  /**
   * Written by the subclass's setItem; it is null before any item is set or after null is passed.
   */
  @Bindable
  protected CommunityItem.ThreadItem item;

  protected CommunityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BounceCheckbox favoriteCheckbox, TextView titleText, TextView subtitleText, TextView dateText,
      ConstraintLayout rootLayout, LinearLayout actionsLayout, TextView countText, CardView cardView,
      Space spacer, ShapeableImageView avatarImage, TextView nameText) {
    // The base class keeps the root view and the count of observable slots; the views below are
    // stored exactly as passed, never looked up here.
    super(_bindingComponent, _root, _localFieldCount);
    this.favoriteCheckbox = favoriteCheckbox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.rootLayout = rootLayout;
    this.actionsLayout = actionsLayout;
    this.countText = countText;
    this.cardView = cardView;
    this.spacer = spacer;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
  }

  public abstract void setItem(@Nullable CommunityItem.ThreadItem item);

  @Nullable
  public CommunityItem.ThreadItem getItem() {
    // Returns the stored reference as is, with no rebind.
    return item;
  }
}
