/*
 * Exposes three text views and declares five bindable variables: a title string, a player stat,
 * two team season stats used as primary and secondary styles, and a ColorDrawable background.
 * Every setter is abstract, so storing the value and refreshing the views is left to a subclass.
 * The getters here only read the protected fields back, and each returns null until a setter has
 * written it. The class declares no inflate method, so it does not load a layout by itself.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model.TeamStatsResponse;
import app.nba.model.PlayerStat;

public abstract class ColorTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  @Bindable
  protected String mTitle;

  @Bindable
  protected PlayerStat mLabel;

  @Bindable
  protected TeamStatsResponse.TeamSeasonStats mPrimaryStyle;

  @Bindable
  protected TeamStatsResponse.TeamSeasonStats mSecondaryStyle;

  @Bindable
  protected ColorDrawable mBackground;

  protected ColorTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  /**
   * Both style setters take the same TeamSeasonStats type, so a swapped primary and secondary
   * argument compiles and only shows up as wrong styling.
   */
  public abstract void setPrimaryStyle(@Nullable TeamStatsResponse.TeamSeasonStats primaryStyle);

  @Nullable
  public TeamStatsResponse.TeamSeasonStats getPrimaryStyle() {
    return mPrimaryStyle;
  }

  /**
   * Takes a ColorDrawable rather than any Drawable, so callers must wrap other backgrounds or pass
   * a colour.
   */
  public abstract void setBackground(@Nullable ColorDrawable background);

  @Nullable
  public ColorDrawable getBackground() {
    return mBackground;
  }

  public abstract void setSecondaryStyle(@Nullable TeamStatsResponse.TeamSeasonStats secondaryStyle);

  @Nullable
  public TeamStatsResponse.TeamSeasonStats getSecondaryStyle() {
    return mSecondaryStyle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setLabel(@Nullable PlayerStat label);

  @Nullable
  public PlayerStat getLabel() {
    return mLabel;
  }
}
