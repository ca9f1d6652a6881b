/*
 * Abstract base binding that holds one included RankingRowBinding as a public final field, which
 * subclasses set once through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentHolderBinding extends ViewDataBinding {
  @NonNull
  public final RankingRowBinding content;

  protected ContentHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RankingRowBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }
}
