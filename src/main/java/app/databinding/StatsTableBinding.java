package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Stats table with a title, a content layout and nested bindings: rows one to fifteen, odd rows
 * ContentHolderBinding and even rows ContentBinding. It has no variables and no inflate method.
 */
public abstract class StatsTableBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Each row field is a child binding for an included layout, not a plain view, so
   * its views are reached through it.
   */
  @NonNull
  public final ContentHolderBinding row1;

  @NonNull
  public final ContentBinding row10;

  @NonNull
  public final ContentHolderBinding row11;

  @NonNull
  public final ContentBinding row12;

  @NonNull
  public final ContentHolderBinding row13;

  @NonNull
  public final ContentBinding row14;

  @NonNull
  public final ContentHolderBinding row15;

  @NonNull
  public final ContentBinding row2;

  @NonNull
  public final ContentHolderBinding row3;

  @NonNull
  public final ContentBinding row4;

  @NonNull
  public final ContentHolderBinding row5;

  @NonNull
  public final ContentBinding row6;

  @NonNull
  public final ContentHolderBinding row7;

  @NonNull
  public final ContentBinding row8;

  @NonNull
  public final ContentHolderBinding row9;

  /**
   * Arguments: title, content layout, then the rows in name order (row1, row10 to row15, row2 to
   * row9).
   */
  protected StatsTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, LinearLayout contentLayout, ContentHolderBinding row1,
      ContentBinding row10, ContentHolderBinding row11, ContentBinding row12,
      ContentHolderBinding row13, ContentBinding row14, ContentHolderBinding row15,
      ContentBinding row2, ContentHolderBinding row3, ContentBinding row4,
      ContentHolderBinding row5, ContentBinding row6, ContentHolderBinding row7,
      ContentBinding row8, ContentHolderBinding row9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.row1 = row1;
    this.row10 = row10;
    this.row11 = row11;
    this.row12 = row12;
    this.row13 = row13;
    this.row14 = row14;
    this.row15 = row15;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.row8 = row8;
    this.row9 = row9;
  }
}
