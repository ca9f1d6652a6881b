/*
 * Exposes a LinearLayout holding twelve nested TextPairBinding rows and an empty-state text view,
 * together with a bindable TeamInfoViewModel. Each row is its own binding object rather than a
 * plain view, and how the view model's values are spread over the rows is decided by the
 * subclass's setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.team.TeamInfoViewModel;

public abstract class SectionListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Rows are distinguished only by field name; nothing in this class ties a row number to a
   * particular value.
   */
  @NonNull
  public final TextPairBinding row1;

  @NonNull
  public final TextPairBinding row2;

  @NonNull
  public final TextPairBinding row3;

  @NonNull
  public final TextPairBinding row4;

  @NonNull
  public final TextPairBinding row5;

  @NonNull
  public final TextPairBinding row6;

  @NonNull
  public final TextPairBinding row7;

  @NonNull
  public final TextPairBinding row8;

  @NonNull
  public final TextPairBinding row9;

  @NonNull
  public final TextPairBinding row10;

  @NonNull
  public final TextPairBinding row11;

  @NonNull
  public final TextPairBinding row12;

  @NonNull
  public final TextView emptyText;

  /**
   * Read by getViewModel; stays null until assigned, and setViewModel accepts null as well.
   */
  @Bindable
  protected TeamInfoViewModel mViewModel;

  /**
   * Takes fourteen view and row references after _localFieldCount in the same order as the fields;
   * swapping two row arguments would swap what those rows show.
   */
  protected SectionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextPairBinding row1, TextPairBinding row2, TextPairBinding row3,
      TextPairBinding row4, TextPairBinding row5, TextPairBinding row6, TextPairBinding row7,
      TextPairBinding row8, TextPairBinding row9, TextPairBinding row10, TextPairBinding row11,
      TextPairBinding row12, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.row8 = row8;
    this.row9 = row9;
    this.row10 = row10;
    this.row11 = row11;
    this.row12 = row12;
    this.emptyText = emptyText;
  }

  public abstract void setViewModel(@Nullable TeamInfoViewModel viewModel);

  @Nullable
  public TeamInfoViewModel getViewModel() {
    return mViewModel;
  }
}
