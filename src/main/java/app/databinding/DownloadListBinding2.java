/*
 * Holds the views of a download list layout and one bindable DownloadViewModel. The abstract
 * setItem is left to a subclass that writes the model's state into the views. The static inflate
 * methods build the binding from a fixed layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.download.DownloadViewModel;

public abstract class DownloadListBinding2 extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CardView card;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  /**
   * Returned as-is by getItem, and null until setItem stores a model.
   */
  @Bindable
  protected DownloadViewModel mItem;

  protected DownloadListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, CardView card, ProgressBar progress, TextView title, TextView message) {
    // Passes the observable slot count up, then stores the five views in their fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.card = card;
    this.progress = progress;
    this.title = title;
    this.message = message;
  }

  public abstract void setItem(@Nullable DownloadViewModel item);

  @Nullable
  public DownloadViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static DownloadListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DownloadListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource through the base class and returns the result typed as
    // this binding.
    return ViewDataBinding.<DownloadListBinding2>inflateInternal(inflater, 2131558542, root, attachToRoot, component);
  }
}
