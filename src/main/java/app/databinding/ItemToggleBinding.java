/*
 * Abstract binding holder for an item with an ImageView icon, a LinearLayout container and a
 * TextView label, plus two bindable variables, title and visible. The getters return the protected
 * fields as they are, while the setters are abstract. A concrete subclass therefore has to store
 * each value itself for the getters to see it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemToggleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  /**
   * Starts null and is protected, so only a subclass or this package can assign it.
   */
  @Bindable
  protected String title;

  /**
   * A boxed Boolean, so null is a third state besides true and false, and any expression reading
   * it must cope with null.
   */
  @Bindable
  protected Boolean visible;

  protected ItemToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.label = label;
  }

  /**
   * Abstract, so the update of the field and of the views happens in a concrete subclass.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return visible;
  }

  @NonNull
  public static ItemToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the component through unchanged; null means no custom binding adapters component.
    return ViewDataBinding.<ItemToggleBinding>inflateInternal(inflater, 2131558819, root, attachToRoot, component);
  }
}
