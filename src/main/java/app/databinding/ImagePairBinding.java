/*
 * Exposes the two image views and two text views of a ranking cell. It declares three bindable
 * variables: the cell item, a loading flag and a divider style. Each variable has an abstract
 * setter, implemented by a subclass, and a getter that returns its protected field. Callers build
 * it with inflate and then set the variables. Any change to the views happens in the subclass's
 * setters and bindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ranking.RankingCellItem;
import app.ranking.RankingListFragment2;

public abstract class ImagePairBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected RankingCellItem mInfo;

  /**
   * mLoading is a boxed Boolean, so it can be null as well as true or false. Code that unboxes
   * getLoading() must check for null first, or it throws NullPointerException.
   */
  @Bindable
  protected Boolean mLoading;

  /**
   * The type is nested in RankingListFragment2, so this binding depends on that class being
   * present.
   */
  @Bindable
  protected RankingListFragment2.DividerStyle mStatus;

  protected ImagePairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Whether the setters run in a particular order is not enforced here. Each one is independent,
   * and getters reflect only what has been stored.
   */
  public abstract void setInfo(@Nullable RankingCellItem info);

  @Nullable
  public RankingCellItem getInfo() {
    return mInfo;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  public abstract void setStatus(@Nullable RankingListFragment2.DividerStyle status);

  @Nullable
  public RankingListFragment2.DividerStyle getStatus() {
    return mStatus;
  }

  /**
   * Delegates with DataBindingUtil's default component. The four-argument overload is deprecated,
   * so new callers should use this one.
   */
  @NonNull
  public static ImagePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImagePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImagePairBinding>inflateInternal(inflater, 2131558734, root, attachToRoot, component);
  }
}
