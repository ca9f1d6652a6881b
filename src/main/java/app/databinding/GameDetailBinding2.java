/*
 * Declares fifteen views of one layout and a TeamInfoViewModel variable, and leaves to a concrete
 * subclass how that variable reaches the views. The views, including a checkbox, two
 * RecyclerViews, several TextViews and two ConstraintLayouts, arrive through the constructor
 * already resolved and are exposed as final fields. Callers read the views directly, set the model
 * through the abstract setModel and read it back with getModel. No inflate method is declared
 * here.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.team.TeamInfoViewModel;

public abstract class GameDetailBinding2 extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final HorizontalScrollView tabScroll;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView countText;

  @Bindable
  protected TeamInfoViewModel model;

  /**
   * Each view is stored exactly as passed, so arguments must follow the parameter order. Several
   * parameters share the types TextView, View or RecyclerView, so a swap would still compile but
   * would expose the wrong view. _localFieldCount sizes the base class's observed-field table.
   */
  protected GameDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, View dividerView, TextView titleText, TextView subtitleText,
      HorizontalScrollView tabScroll, ConstraintLayout headerLayout, TextView footerText,
      ConstraintLayout contentLayout, RecyclerView firstList, RecyclerView secondList,
      TextView emptyText, View overlay, ImageView iconImage, TextView valueText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tabScroll = tabScroll;
    this.headerLayout = headerLayout;
    this.footerText = footerText;
    this.contentLayout = contentLayout;
    this.firstList = firstList;
    this.secondList = secondList;
    this.emptyText = emptyText;
    this.overlay = overlay;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.countText = countText;
  }

  /**
   * This is abstract, so the concrete binding decides how a new model reaches the views. getModel
   * only returns the stored field.
   */
  public abstract void setModel(@Nullable TeamInfoViewModel model);

  @Nullable
  public TeamInfoViewModel getModel() {
    return model;
  }
}
