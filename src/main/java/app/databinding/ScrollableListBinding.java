/*
 * Holds the views of the player fragment layout as public final fields, which a concrete binding
 * subclass supplies through the constructor. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_player; the shorter one supplies
 * DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.turingtechnologies.materialscrollbar.TouchScrollBar;

import app.R;

public abstract class ScrollableListBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final TextView titleText;

  /**
   * One declaration covers two fields, contentLayout and rootLayout, which the constructor fills
   * from its contentLayout and root arguments.
   */
  @NonNull
  public final ConstraintLayout contentLayout,rootLayout;

  @NonNull
  public final TouchScrollBar scrollBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Arguments come in a fixed order unrelated to field order, so a subclass must match it exactly;
   * root here is a ConstraintLayout separate from _root.
   */
  protected ScrollableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ConstraintLayout root, TextView titleText, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, RelativeLayout progressContainer, TouchScrollBar scrollBar,
      TextView emptyText, TextView messageText, FrameLayout frame,
       ImageView icon, ConstraintLayout contentLayout,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    // rootLayout comes from the root argument, not from _root, which goes to the superclass.
    this.rootLayout = root;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.progressContainer = progressContainer;
    this.scrollBar = scrollBar;
    this.emptyText = emptyText;
    this.messageText = messageText;
    this.frame = frame;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.countText = countText;
  }

  @NonNull
  public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate, and the component is handed on to
    // inflateInternal.
    return ViewDataBinding.<ScrollableListBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
  }
}
