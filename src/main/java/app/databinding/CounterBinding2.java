/*
 * Holds a container and a text view from one layout, plus two bindable values, a boxed Integer
 * count and a String label, both null until assigned. This class declares neither setters nor an
 * inflate helper.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CounterBinding2 extends ViewDataBinding {
  @Bindable
  protected Integer count;

  @Bindable
  protected String label;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView text;

  protected CounterBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.text = text;
  }
}
