/*
 * Declares the typed view handles and the item variable for the favourite thread card, so callers
 * can inflate the layout and get back a binding whose concrete subclass supplies setItem. The
 * constructor only stores the views it is handed; finding the views and binding values both happen
 * in the subclass that calls it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.community.thread.CommunityFavoriteItemViewModel;

/**
 * Base of the favourite thread card (layout item_community_favorite, bound by CommunityCardBinding3), written from CommunityFavoriteFragment, which sets item, listens on threadLayout, styles nameText and reads the included card footer (item_common_community_card_footer). The generated base was not in the tree.
 */
public abstract class BaseCommunityCardBinding extends ViewDataBinding {
  @NonNull
  public final ProfileCheckBinding footer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View threadLayout;

  /**
   * Holds the last item the subclass's setItem stored; getItem returns it as it is, so it is null
   * until an item has been set.
   */
  @Bindable
  protected CommunityFavoriteItemViewModel mItem;

  protected BaseCommunityCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ProfileCheckBinding footer,
      TextView nameText, View threadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footer = footer;
    this.nameText = nameText;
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
    // Falls through to the four-argument overload with the default component registered with
    // DataBindingUtil, which is null when the app registered none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseCommunityCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseCommunityCardBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_community_favorite, root, attachToRoot, component);
  }
}
