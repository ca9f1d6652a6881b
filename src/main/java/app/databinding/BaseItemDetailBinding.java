/*
 * Declares the typed views of the team win/loss record block and the standing it shows, and offers
 * inflate and bind entry points that resolve a concrete binding for layout_team_info_winlate. The
 * constructor stores each view it receives under the field of the same name. The standing lives in
 * mViewModel, which the subclass's setViewModel writes and getViewModel reads back. setStanding
 * gives the including layout a second variable name that ends in the same setter, so both names
 * update the same field and start the same rebind.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.TeamStandingsResponse;

/**
 * Base of ItemDetailBinding3 (layout layout_team_info_winlate), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class BaseItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final View view1;

  @NonNull
  public final TextView winPercentageText;

  @NonNull
  public final TextView awayRecord;

  @NonNull
  public final TextView conferenceRecord;

  @NonNull
  public final TextView conferenceStanding;

  @NonNull
  public final TextView divisionRecord;

  @NonNull
  public final TextView divisionStanding;

  @NonNull
  public final TextView homeRecord;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final TextView lastTenRecord;

  @NonNull
  public final TextView streakRecord;

  @NonNull
  public final TextView totalRecord;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  /**
   * Nothing in this class assigns this field, so getViewModel reflects only what the subclass's
   * setViewModel has stored, and null before that.
   */
  @Bindable
  protected TeamStandingsResponse.TeamStanding mViewModel;

  /**
   * Arguments arrive in the order the subclass's view array supplies them, and each is stored
   * under the field of the same name. Many parameters share the TextView type, so swapping two of
   * them would compile and silently mislabel views.
   */
  protected BaseItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View view1, TextView winPercentageText, TextView awayRecord, TextView conferenceRecord, TextView conferenceStanding, TextView divisionRecord, TextView divisionStanding, TextView homeRecord, LinearLayout linearLayout9, LinearLayout linearLayout10, TextView lastTenRecord, TextView streakRecord, TextView totalRecord, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, TextView textView21) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view1 = view1;
    this.winPercentageText = winPercentageText;
    this.awayRecord = awayRecord;
    this.conferenceRecord = conferenceRecord;
    this.conferenceStanding = conferenceStanding;
    this.divisionRecord = divisionRecord;
    this.divisionStanding = divisionStanding;
    this.homeRecord = homeRecord;
    this.linearLayout9 = linearLayout9;
    this.linearLayout10 = linearLayout10;
    this.lastTenRecord = lastTenRecord;
    this.streakRecord = streakRecord;
    this.totalRecord = totalRecord;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
  }

  public abstract void setViewModel(@Nullable TeamStandingsResponse.TeamStanding ViewModel);

  @Nullable
  public TeamStandingsResponse.TeamStanding getViewModel() {
    return mViewModel;
  }

  /**
   * The team info section (TeamInfoBinding3) sets the standing of its included record rows under this name.
   */
  public void setStanding(@Nullable TeamStandingsResponse.TeamStanding standing) {
    // Delegating, rather than writing mViewModel here, means whatever bookkeeping setViewModel
    // does also runs when the value is set under this name.
    setViewModel(standing);
  }

  @NonNull
  public static BaseItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null unless the app set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_team_info_winlate and returns the binding the mapper holds
    // for that layout id, so the result is the concrete subclass typed as this base.
    return ViewDataBinding.<BaseItemDetailBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.layout_team_info_winlate, root, attachToRoot, component);
  }

  public static BaseItemDetailBinding bind(@NonNull View view) {
    // Serves a view that was already inflated from layout_team_info_winlate, such as an included
    // section, instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseItemDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_team_info_winlate, so the mapper returns
    // the binding for that layout.
    return (BaseItemDetailBinding) bind(component, view, jp.co.valvilio.nba.R.layout.layout_team_info_winlate);
  }
}
