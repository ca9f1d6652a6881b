/*
 * Abstract binding base for a layout with a title, an action button, a RecyclerView and a footer,
 * all held as public final fields, plus a bindable view model. A generated subclass implements
 * setViewModel. Callers obtain an instance through inflate, which passes the default binding
 * component to inflateWithComponent. That method casts the result of inflateInternal for a fixed
 * layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.favoriteteam.InitialFavoriteTeamViewModel;

public abstract class RecyclerListBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView footerText;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it, or null before any model is
   * set.
   */
  @Bindable
  protected InitialFavoriteTeamViewModel mViewModel;

  protected RecyclerListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView titleText, Button actionButton, RecyclerView recyclerView,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable InitialFavoriteTeamViewModel viewModel);

  @Nullable
  public InitialFavoriteTeamViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as inflateWithComponent, using the component that DataBindingUtil has registered as
    // default.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerListBinding2 inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast requires that the fixed resource's generated binding is a RecyclerListBinding2, or
    // it throws ClassCastException.
    return (RecyclerListBinding2)ViewDataBinding.inflateInternal(inflater, 2131558562, root, attachToRoot, component);
  }
}
