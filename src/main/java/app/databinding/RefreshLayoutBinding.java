/*
 * Declares the binding type for a pull-to-refresh screen. It holds three text views, the swipe
 * refresh layout, the root constraint layout and two nested bindings for the content and footer
 * panels. Two bindable models, a header model and an item model, live in protected fields.
 * Subclasses set them through the abstract setters, and the getters return whatever was last
 * stored, which is null until then. Instances come from the static inflate overloads.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.items.PlayerInfoViewModel;
import app.items.PlayerInfoViewModel2;

public abstract class RefreshLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * A binding object rather than a view, so its own views are reached through its fields.
   */
  @NonNull
  public final TwoListBinding contentPanel;

  @NonNull
  public final SettingsBinding footerPanel;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  /**
   * Marked Bindable so property-change notifications can refer to it, and subclasses write it in
   * setHeaderModel.
   */
  @Bindable
  protected PlayerInfoViewModel2 headerModel;

  @Bindable
  protected PlayerInfoViewModel itemModel;

  protected RefreshLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TwoListBinding contentPanel, SettingsBinding footerPanel,
      SwipeRefreshLayout refreshLayout, ConstraintLayout rootLayout, TextView subtitleText,
      TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentPanel = contentPanel;
    this.footerPanel = footerPanel;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  public abstract void setHeaderModel(@Nullable PlayerInfoViewModel2 headerModel);

  @Nullable
  public PlayerInfoViewModel2 getHeaderModel() {
    return headerModel;
  }

  public abstract void setItemModel(@Nullable PlayerInfoViewModel itemModel);

  @Nullable
  public PlayerInfoViewModel getItemModel() {
    return itemModel;
  }

  @NonNull
  public static RefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so most callers can use this shorter overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RefreshLayoutBinding>inflateInternal(inflater, 2131558579, root, attachToRoot, component);
  }
}
