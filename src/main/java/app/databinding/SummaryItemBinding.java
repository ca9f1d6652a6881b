/*
 * Holds a LinearLayout row with a title and a subtitle, plus two bindable inputs: a game view
 * model and game info details. Both setters are abstract, so a concrete binding decides how each
 * value is stored and used. The getters only return what was last stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import gamedetail.GameViewModel2;
import app.nba.model.GameInfoModel;

public abstract class SummaryItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Null until setSummary runs; details is set the same way through setDetails, and the two values
   * are independent.
   */
  @Bindable
  protected GameViewModel2 summary;

  @Bindable
  protected GameInfoModel details;

  protected SummaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setSummary(@Nullable GameViewModel2 summary);

  @Nullable
  public GameViewModel2 getSummary() {
    return summary;
  }

  public abstract void setDetails(@Nullable GameInfoModel details);

  @Nullable
  public GameInfoModel getDetails() {
    return details;
  }

  @NonNull
  public static SummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component form of inflate, which forwards to the overload that inflates the fixed
    // layout through inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SummaryItemBinding>inflateInternal(inflater, 2131558560, root, attachToRoot, component);
  }
}
