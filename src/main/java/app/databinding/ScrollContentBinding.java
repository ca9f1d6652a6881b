/*
 * Declares the binding type for a layout that nests a horizontal scroll view, a list view, a
 * nested scroll view and a frame container inside a root constraint layout. It also carries one
 * bindable GameViewModel named selector. Subclasses store it through the abstract setSelector, and
 * getSelector returns the stored value, or null before any set. Instances are created through two
 * inflate overloads, and the shorter one supplies DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import gamedetail.GameViewModel;
import jp.co.valvilio.nba.screen.view.CustomHorizontalScrollView;
import jp.co.valvilio.nba.screen.view.CustomNestedScrollView;
import jp.co.valvilio.nba.screen.view.FlexibleListView;

public abstract class ScrollContentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomHorizontalScrollView horizontalScroll;

  @NonNull
  public final FlexibleListView listView;

  @NonNull
  public final CustomNestedScrollView scrollView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Protected, so only a subclass implementing setSelector writes it. Bindable lets
   * property-change notifications refer to it.
   */
  @Bindable
  protected GameViewModel selector;

  protected ScrollContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CustomHorizontalScrollView horizontalScroll,
      FlexibleListView listView, CustomNestedScrollView scrollView, FrameLayout frameContainer) {
    // The views are assigned once after the base constructor has stored the root and the
    // component, and being final they are never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.horizontalScroll = horizontalScroll;
    this.listView = listView;
    this.scrollView = scrollView;
    this.frameContainer = frameContainer;
  }

  public abstract void setSelector(@Nullable GameViewModel selector);

  @Nullable
  public GameViewModel getSelector() {
    return selector;
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScrollContentBinding>inflateInternal(inflater, 2131558553, root, attachToRoot, component);
  }
}
