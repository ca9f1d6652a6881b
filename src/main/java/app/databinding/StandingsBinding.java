/*
 * Binds a standings screen made of a LinearLayout container, a ViewPager2, a SwitchCompat toggle,
 * a guideline and two included layouts. The included layouts are exposed through their own
 * bindings as header and footer. One bindable variable holds the view model and is set through the
 * abstract setState, while getState reads mState back. inflate builds the whole tree, included
 * layouts included, from a fixed resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.ranking.StandingsViewModel2;

public abstract class StandingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  /**
   * header and footer are bindings, not views. Their views are reached through their own fields,
   * and their root views through getRoot().
   */
  @NonNull
  public final AbstractThreeImageBinding header;

  @NonNull
  public final ImageTripleBinding footer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SwitchCompat toggle;

  /**
   * Null until setState runs. Expressions in the layout that read it see null before that.
   */
  @Bindable
  protected StandingsViewModel2 mState;

  /**
   * header and footer have different binding types, so swapping them fails to compile. The other
   * parameters rely on the subclass passing them in this order.
   */
  protected StandingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, AbstractThreeImageBinding header, ImageTripleBinding footer,
      Guideline guideline, ViewPager2 pager, SwitchCompat toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.header = header;
    this.footer = footer;
    this.guideline = guideline;
    this.pager = pager;
    this.toggle = toggle;
  }

  public abstract void setState(@Nullable StandingsViewModel2 state);

  @Nullable
  public StandingsViewModel2 getState() {
    return mState;
  }

  @NonNull
  public static StandingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StandingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StandingsBinding>inflateInternal(inflater, 2131558539, root, attachToRoot, component);
  }
}
