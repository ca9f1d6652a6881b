package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.model.HeroBlock;

/**
 * Base of one hero block page (layout item_view_hero, bound by ItemTitleBinding2), written from TopHeroBlockView, which sets item and listens on the root. The generated base was not in the tree.
 */
public abstract class BaseItemTitleBinding extends ViewDataBinding {
  @Bindable
  protected HeroBlock mItem;

  protected BaseItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable HeroBlock item);

  @Nullable
  public HeroBlock getItem() {
    return mItem;
  }

  @NonNull
  public static BaseItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseItemTitleBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_view_hero, root, attachToRoot, component);
  }
}
