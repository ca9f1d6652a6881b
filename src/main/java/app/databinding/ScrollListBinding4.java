/*
 * Abstract binding for the list_item_data_team_ranking layout, holding a
 * CustomHorizontalScrollView and two FlexibleListView instances. It has no bindable variable, so
 * it only gives typed access to those views. The inflate methods create it from the layout id, the
 * shorter one adding the default component.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.view.CustomHorizontalScrollView;
import jp.co.valvilio.nba.screen.view.FlexibleListView;

public abstract class ScrollListBinding4 extends ViewDataBinding {
  @NonNull
  public final CustomHorizontalScrollView scrollView;

  @NonNull
  public final FlexibleListView firstList;

  @NonNull
  public final FlexibleListView secondList;

  protected ScrollListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      CustomHorizontalScrollView scrollView, FlexibleListView firstList,
      FlexibleListView secondList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    // firstList and secondList share a type, so a subclass that passes them in swapped order still
    // compiles but binds the wrong list.
    this.firstList = firstList;
    this.secondList = secondList;
  }

  @NonNull
  public static ScrollListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScrollListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_data_team_ranking, root, attachToRoot, component);
  }
}
