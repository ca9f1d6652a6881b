/*
 * Keeps the fifteen views of the view_about_sending_item layout as public final fields and offers
 * static factories that inflate that layout or bind an existing view of it. A concrete subclass
 * locates the views and hands them to the protected constructor in one fixed order, and the fields
 * are then read by name. Each factory without a component argument fills in the default data
 * binding component and calls its deprecated overload, which passes the layout id to
 * ViewDataBinding and casts the result to this type.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.nba.R;

/**
 * Base of ProfileBinding (layout view_about_sending_item), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class ProfileBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView assistTitle;

  @NonNull
  public final TextView assistValue;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView reboundTitle;

  @NonNull
  public final TextView reboundValue;

  @NonNull
  public final TextView rankingTitle;

  @NonNull
  public final TextView rankingValue;

  @NonNull
  public final ImageView statName;

  @NonNull
  public final TextView statValues;

  @NonNull
  public final TextView separator;

  @NonNull
  public final ImageView ptsAvgTitle;

  @NonNull
  public final TextView statGroup;

  @NonNull
  public final TextView statOverall;

  @NonNull
  public final TextView ptsAvgValue;

  @NonNull
  public final TextView statAverage;

  /**
   * Arguments are positional, and many share the type TextView or ImageView, so a subclass that
   * swaps two of them still compiles but fills the wrong fields. _localFieldCount goes unchanged
   * to ViewDataBinding, which uses it as the number of observed fields it tracks.
   */
  protected ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView assistTitle, TextView assistValue, View divider, TextView reboundTitle, TextView reboundValue, TextView rankingTitle, TextView rankingValue, ImageView statName, TextView statValues, TextView separator, ImageView ptsAvgTitle, TextView statGroup, TextView statOverall, TextView ptsAvgValue, TextView statAverage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assistTitle = assistTitle;
    this.assistValue = assistValue;
    this.divider = divider;
    this.reboundTitle = reboundTitle;
    this.reboundValue = reboundValue;
    this.rankingTitle = rankingTitle;
    this.rankingValue = rankingValue;
    this.statName = statName;
    this.statValues = statValues;
    this.separator = separator;
    this.ptsAvgTitle = ptsAvgTitle;
    this.statGroup = statGroup;
    this.statOverall = statOverall;
    this.ptsAvgValue = ptsAvgValue;
    this.statAverage = statAverage;
  }

  @NonNull
  public static ProfileBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed Object here; ViewDataBinding rejects a non-null value that is not a
    // DataBindingComponent before the layout is inflated.
    return ViewDataBinding.<ProfileBindingBase>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.view_about_sending_item, root, attachToRoot, component);
  }

  public static ProfileBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_about_sending_item layout; the binding found for that
    // layout id is cast to this base type.
    return (ProfileBindingBase) bind(component, view, jp.co.valvilio.nba.R.layout.view_about_sending_item);
  }
}
