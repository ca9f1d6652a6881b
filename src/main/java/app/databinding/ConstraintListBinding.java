/*
 * Binding base for a layout whose root is a ConstraintLayout holding a RecyclerView and a title
 * TextView, driven by one DownloadViewModel variable. The inflate methods create it, setItem
 * passes the model to the concrete subclass, and getItem reads back the stored value.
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
import androidx.recyclerview.widget.RecyclerView;

import app.download.errors.DownloadViewModel;

/**
 * Base binding for a titled list section that is bound from one DownloadViewModel (the downloaded list's view model, the only caller's variable).
 */
public abstract class ConstraintListBinding extends ViewDataBinding {
  /**
   * Assigned from the layout parameter, not from the constructor's View root argument, which goes
   * only to the superclass.
   */
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final TextView title;
  /**
   * Null until setItem stores a model, so getItem may return null.
   */
  @Bindable
  protected DownloadViewModel mItem;

  protected ConstraintListBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout layout, RecyclerView list, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.root = layout;
    this.list = list;
    this.title = title;
  }

  public abstract void setItem(@Nullable DownloadViewModel item);

  @Nullable
  public DownloadViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static ConstraintListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConstraintListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates a fixed layout constant via inflateInternal and casts the result to this type; a
    // layout that binds to another class makes the cast throw.
    return (ConstraintListBinding)ViewDataBinding.inflateInternal(inflater, 2131558544, root, attachToRoot, bindingComponent);
  }
}
