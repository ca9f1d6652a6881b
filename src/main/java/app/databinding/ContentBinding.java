/*
 * Abstract binding base that keeps the binding of an included row layout, supplied by the subclass
 * constructor, as a public non-null field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding {
  @NonNull
  public final RankingRowBinding included;

  protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RankingRowBinding included) {
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
  }
}
