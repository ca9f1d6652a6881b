package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Stats table with a title, a content layout and nested bindings: headers one to eight and values
 * one to seven. It has no variables and no inflate method.
 */
public abstract class StatsTableBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Each header and value field is a child binding for an included layout, not a plain view, so
   * its views are reached through it.
   */
  @NonNull
  public final ContentHolderBinding headerOne;

  @NonNull
  public final ContentBinding valueOne;

  @NonNull
  public final ContentHolderBinding headerTwo;

  @NonNull
  public final ContentBinding valueTwo;

  @NonNull
  public final ContentHolderBinding headerThree;

  @NonNull
  public final ContentBinding valueThree;

  @NonNull
  public final ContentHolderBinding headerFour;

  @NonNull
  public final ContentBinding valueFour;

  @NonNull
  public final ContentHolderBinding headerFive;

  @NonNull
  public final ContentBinding valueFive;

  @NonNull
  public final ContentHolderBinding headerSix;

  @NonNull
  public final ContentBinding valueSix;

  @NonNull
  public final ContentHolderBinding headerSeven;

  @NonNull
  public final ContentBinding valueSeven;

  @NonNull
  public final ContentHolderBinding headerEight;

  /**
   * Arguments follow field order: title, content layout, then header and value alternating, ending
   * with header eight.
   */
  protected StatsTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, LinearLayout contentLayout, ContentHolderBinding headerOne,
      ContentBinding valueOne, ContentHolderBinding headerTwo, ContentBinding valueTwo,
      ContentHolderBinding headerThree, ContentBinding valueThree, ContentHolderBinding headerFour,
      ContentBinding valueFour, ContentHolderBinding headerFive, ContentBinding valueFive,
      ContentHolderBinding headerSix, ContentBinding valueSix, ContentHolderBinding headerSeven,
      ContentBinding valueSeven, ContentHolderBinding headerEight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.headerOne = headerOne;
    this.valueOne = valueOne;
    this.headerTwo = headerTwo;
    this.valueTwo = valueTwo;
    this.headerThree = headerThree;
    this.valueThree = valueThree;
    this.headerFour = headerFour;
    this.valueFour = valueFour;
    this.headerFive = headerFive;
    this.valueFive = valueFive;
    this.headerSix = headerSix;
    this.valueSix = valueSix;
    this.headerSeven = headerSeven;
    this.valueSeven = valueSeven;
    this.headerEight = headerEight;
  }
}
