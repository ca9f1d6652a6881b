/*
 * Gives typed access to the views of a comment row: an avatar, a checkbox, a badge image, a
 * spinner, a divider, a frame container and five text views. It carries one bindable variable, a
 * comment entry. A caller inflates the row with inflate and then passes an entry to setItem. The
 * subclass implements setItem and decides how the entry's data reach the views. getItem reads back
 * mItem.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.valvilio.nba.screen.menu.community.ThreadDetailItemViewModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ListSpinner;

public abstract class CommunityItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ListSpinner spinner;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final BounceCheckbox checkbox;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView actionText;

  /**
   * Holds the last entry handed to setItem. It stays null until the first call, and a null entry
   * may also be stored on purpose.
   */
  @Bindable
  protected ThreadDetailItemViewModel.CommentEntry mItem;

  /**
   * Five TextView parameters sit next to each other, so an argument order that differs from the
   * subclass's call would compile but bind titleText, subtitleText, detailText, countText and
   * actionText to the wrong views.
   */
  protected CommunityItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ListSpinner spinner, View divider, FrameLayout container, ShapeableImageView avatar,
      BounceCheckbox checkbox, ImageView badge, TextView titleText, TextView subtitleText,
      TextView detailText, TextView countText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
    this.divider = divider;
    this.container = container;
    this.avatar = avatar;
    this.checkbox = checkbox;
    this.badge = badge;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.countText = countText;
    this.actionText = actionText;
  }

  /**
   * The implementation decides whether a null item clears the row or leaves the old content in
   * place.
   */
  public abstract void setItem(@Nullable ThreadDetailItemViewModel.CommentEntry item);

  @Nullable
  public ThreadDetailItemViewModel.CommentEntry getItem() {
    return mItem;
  }

  /**
   * Passes DataBindingUtil's default component to the four-argument overload. With a null root and
   * attachToRoot false, the row is returned unattached, which is the usual pattern for list rows.
   */
  @NonNull
  public static CommunityItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommunityItemBinding2>inflateInternal(inflater, 2131558681, root, attachToRoot, component);
  }
}
