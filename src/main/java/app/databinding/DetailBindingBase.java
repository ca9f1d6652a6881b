/*
 * Keeps the six text views of the team info bio layout and the team detail record they display,
 * and leaves the binding of that record to a subclass. The subclass's setEvent stores the record
 * in teamDetail, which getEvent then returns. inflate builds a new view tree from
 * layout_team_info_bio, and bind wraps a tree that is already inflated. Both go through
 * ViewDataBinding, so the binding class mapped to that layout decides what is filled in.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.TeamDetailResponse;

/**
 * Base of DetailTextBinding (layout layout_team_info_bio), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class DetailBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * This stays null until a subclass's setEvent stores a record here, so getEvent returns null
   * before that.
   */
  @Bindable
  protected TeamDetailResponse.TeamDetail teamDetail;

  /**
   * The subclass finds the views and passes them in this fixed order. They are only stored here,
   * with no check of their own.
   */
  protected DetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  public abstract void setEvent(@Nullable TeamDetailResponse.TeamDetail event);

  @Nullable
  public TeamDetailResponse.TeamDetail getEvent() {
    return teamDetail;
  }

  @NonNull
  public static DetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the library's default DataBindingComponent in place of a caller-supplied one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DetailBindingBase>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.layout_team_info_bio, root, attachToRoot, component);
  }

  public static DetailBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetailBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here chooses which binding class is created for the view, so the cast
    // expects a view inflated from layout_team_info_bio.
    return (DetailBindingBase) bind(component, view, jp.co.valvilio.nba.R.layout.layout_team_info_bio);
  }
}
