package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.community.thread.CommunityFavoriteItemViewModel;

/**
 * Base of the favourite thread card (layout item_community_favorite, bound by CommunityCardBinding3), written from CommunityFavoriteFragment, which sets item and listens on threadLayout. The generated base was not in the tree.
 */
public abstract class BaseCommunityCardBinding extends ViewDataBinding {
  @NonNull
  public final View threadLayout;

  @Bindable
  protected CommunityFavoriteItemViewModel mItem;

  protected BaseCommunityCardBinding(Object _bindingComponent, View _root, int _localFieldCount, View threadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.threadLayout = threadLayout;
  }

  public abstract void setItem(@Nullable CommunityFavoriteItemViewModel item);

  @Nullable
  public CommunityFavoriteItemViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static BaseCommunityCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseCommunityCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseCommunityCardBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_community_favorite, root, attachToRoot, component);
  }
}
