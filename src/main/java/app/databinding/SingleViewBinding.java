/*
 * Wraps a layout around one content view and carries three bindable values, a team season stats
 * record, a TeamInfoViewModel.TabType and a nullable Boolean, each with an abstract setter and a
 * plain getter. The subclass's setters decide how the values reach contentView, and inflate
 * creates instances from a fixed layout.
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

import app.model.TeamStatsResponse;
import app.team.TeamInfoViewModel;

public abstract class SingleViewBinding extends ViewDataBinding {
  @NonNull
  public final View contentView;

  @Bindable
  protected TeamStatsResponse.TeamSeasonStats mData;

  @Bindable
  protected TeamInfoViewModel.TabType mState;

  /**
   * Boxed Boolean, so it can be null as well as true or false; getEnabled returns it unchanged,
   * and auto-unboxing a null result would throw NullPointerException.
   */
  @Bindable
  protected Boolean mEnabled;

  protected SingleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
  }

  public abstract void setData(@Nullable TeamStatsResponse.TeamSeasonStats data);

  @Nullable
  public TeamStatsResponse.TeamSeasonStats getData() {
    return mData;
  }

  public abstract void setState(@Nullable TeamInfoViewModel.TabType state);

  @Nullable
  public TeamInfoViewModel.TabType getState() {
    return mState;
  }

  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  @NonNull
  public static SingleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SingleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The default-component overload ends here; the fixed integer selects the layout that is
    // inflated.
    return ViewDataBinding.<SingleViewBinding>inflateInternal(inflater, 2131558678, root, attachToRoot, component);
  }
}
