/*
 * Abstract binding that exposes a custom horizontal scroll view, two LinearLayouts and a set of
 * TextViews, and holds a bindable TeamRegion whose display is left to the subclass's
 * setStatsModel. inflate defers creation to the data binding library, which returns the concrete
 * subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.view.CustomHorizontalScrollView;
import app.ranking.TeamRegion;

public abstract class TeamStatsBinding extends ViewDataBinding {
  @NonNull
  public final CustomHorizontalScrollView customScroll;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView record;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView sn1;

  @NonNull
  public final TextView sn10;

  @NonNull
  public final TextView sn11;

  @NonNull
  public final TextView sn2;

  @NonNull
  public final TextView sn3;

  @NonNull
  public final TextView sn4;

  @NonNull
  public final TextView sn5;

  @NonNull
  public final TextView sn6;

  @NonNull
  public final TextView sn7;

  @Bindable
  protected TeamRegion mStatsModel;

  /**
   * Fourteen views are assigned by position, and the text views arrive in the order sn1, sn10,
   * sn11, then sn2 through sn7 rather than numeric order; a caller passing them numerically would
   * compile but attach each field to the wrong TextView.
   */
  protected TeamStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomHorizontalScrollView customScroll, LinearLayout headerLayout, TextView name,
      TextView record, LinearLayout rowLayout, TextView sn1, TextView sn10, TextView sn11,
      TextView sn2, TextView sn3, TextView sn4, TextView sn5, TextView sn6,
      TextView sn7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customScroll = customScroll;
    this.headerLayout = headerLayout;
    this.name = name;
    this.record = record;
    this.rowLayout = rowLayout;
    this.sn1 = sn1;
    this.sn10 = sn10;
    this.sn11 = sn11;
    this.sn2 = sn2;
    this.sn3 = sn3;
    this.sn4 = sn4;
    this.sn5 = sn5;
    this.sn6 = sn6;
    this.sn7 = sn7;
  }

  /**
   * getStatsModel returns mStatsModel unchanged, so it shows only what an implementation stores
   * there.
   */
  public abstract void setStatsModel(@Nullable TeamRegion statsModel);

  @Nullable
  public TeamRegion getStatsModel() {
    return mStatsModel;
  }

  @NonNull
  public static TeamStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The integer argument selects the layout that inflateInternal inflates for this class; this
    // deprecated overload also accepts any component object.
    return ViewDataBinding.<TeamStatsBinding>inflateInternal(inflater, 2131558717, root, attachToRoot, component);
  }
}
