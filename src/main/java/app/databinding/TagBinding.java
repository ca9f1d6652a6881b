/*
 * Base binding for a tag list layout with an icon, a RecyclerView, an empty-state text and a
 * LinearLayout container. It also holds one bindable TagViewModel in the field tag. A concrete
 * subclass supplies setTag, and getTag returns the stored field. inflate creates the instance from
 * the layout resource id through the data binding library.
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
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.tag.TagViewModel;

public abstract class TagBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout container;

  @Bindable
  protected TagViewModel tag;

  protected TagBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon,
      RecyclerView list, TextView emptyText, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.list = list;
    this.emptyText = emptyText;
    this.container = container;
  }

  /**
   * Takes a TagViewModel; the binding is not a View, so this does not override View.setTag.
   */
  public abstract void setTag(@Nullable TagViewModel tag);

  @Nullable
  public TagViewModel getTag() {
    return tag;
  }

  @NonNull
  public static TagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagBinding>inflateInternal(inflater, 2131558525, root, attachToRoot, component);
  }
}
