/*
 * Abstract data-binding class for a layout holding a send button, a footer LinearLayout and a
 * RecyclerView, with one bindable CalendarViewModel variable. Concrete subclasses receive the
 * already looked-up views through the protected constructor and implement setViewModel. Callers
 * create instances through the static inflate methods, which resolve the layout resource and
 * return the result typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.CalendarViewModel;

public abstract class ButtonListBinding2 extends ViewDataBinding {
  @NonNull
  public final Button sendButton;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Written by subclass implementations of setViewModel; getViewModel returns null until one has
   * been set.
   */
  @Bindable
  protected CalendarViewModel viewModel;

  protected ButtonListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button sendButton, LinearLayout footer, RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendButton = sendButton;
    this.footer = footer;
    this.itemList = itemList;
  }

  public abstract void setViewModel(@Nullable CalendarViewModel viewModel);

  @Nullable
  public CalendarViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Passes DataBindingUtil's default binding component to the four-argument overload, so both
   * inflate paths end in the same inflateInternal call.
   */
  @NonNull
  public static ButtonListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ButtonListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ButtonListBinding2>inflateInternal(inflater, 2131558556, root, attachToRoot, bindingComponent);
  }
}
