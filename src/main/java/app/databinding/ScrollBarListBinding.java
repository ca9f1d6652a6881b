/*
 * Holds the views of a layout with two recycler views, two scroll bar views, and a header and a
 * footer linear layout. There are no bindable variables, so adapters and scroll bars are wired up
 * by callers through the exposed fields. The static inflate methods create instances.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.view.RecyclerViewScrollBar;

public abstract class ScrollBarListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewScrollBar firstScrollBar;

  @NonNull
  public final RecyclerViewScrollBar secondScrollBar;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final LinearLayout footer;

  /**
   * The two scroll bars and the two lists share types, so argument order alone decides which field
   * receives which view.
   */
  protected ScrollBarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewScrollBar firstScrollBar, RecyclerViewScrollBar secondScrollBar,
      LinearLayout header, RecyclerView firstList, RecyclerView secondList, LinearLayout footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstScrollBar = firstScrollBar;
    this.secondScrollBar = secondScrollBar;
    this.header = header;
    this.firstList = firstList;
    this.secondList = secondList;
    this.footer = footer;
  }

  @NonNull
  public static ScrollBarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScrollBarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the library with this class's fixed layout resource id.
    return ViewDataBinding.<ScrollBarListBinding>inflateInternal(inflater, 2131558852, root, attachToRoot, component);
  }
}
