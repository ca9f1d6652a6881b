package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding type of the day tabs section that MainScreenBinding (the game detail screen's base) declares. No mapped layout
 * binds it (GameDetailBinding passes null) and no class reads a view of it, so it holds none; it was not in the tree.
 */
public abstract class DayTabsBinding extends ViewDataBinding {
  protected DayTabsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
