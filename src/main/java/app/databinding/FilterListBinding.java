/*
 * Binding base that exposes no view fields, only four bindable variables: a list of BoxScorePlayer
 * items, loading and empty flags, and a PlayerStats filter. The concrete subclass implements the
 * setters and decides how these update the layout. The getters return the stored fields, which
 * start out null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.model.BoxScorePlayer;
import app.model.PlayerStats;

public abstract class FilterListBinding extends ViewDataBinding {
  /**
   * Boxed, so null is a third state, distinct from false, until setLoading stores a value.
   */
  @Bindable
  protected Boolean mLoading;
  @Bindable
  protected PlayerStats mFilter;
  @Bindable
  protected Boolean mEmpty;
  /**
   * Null until setItems runs; an empty list is a different value from null.
   */
  @Bindable
  protected List<BoxScorePlayer> mItems;

  /**
   * Takes only the three values the superclass needs, since no views of this layout are exposed as
   * fields.
   */
  protected FilterListBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setItems(@Nullable List<BoxScorePlayer> items);

  @Nullable
  public List<BoxScorePlayer> getItems() {
    return mItems;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  public abstract void setEmpty(@Nullable Boolean empty);

  @Nullable
  public Boolean getEmpty() {
    return mEmpty;
  }

  public abstract void setFilter(@Nullable PlayerStats filter);

  @Nullable
  public PlayerStats getFilter() {
    return mFilter;
  }

  @NonNull
  public static FilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Casts the result of inflating a fixed layout constant via inflateInternal.
    return (FilterListBinding)ViewDataBinding.inflateInternal(inflater, 2131558713, root, attachToRoot, bindingComponent);
  }
}
