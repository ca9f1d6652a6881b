/*
 * Abstract data-binding class for a layout made of a MaxDisplayHeightCardView and a message
 * RecyclerView, exposing a bindable ChatBlockListViewModel named chatState. Subclasses supply the
 * views through the protected constructor and implement setChatState. Instances are made through
 * the static inflate methods, which both end in inflateInternal with this layout's resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.chat.ChatBlockListViewModel;
import jp.co.valvilio.nba.screen.view.MaxDisplayHeightCardView;

public abstract class CardListBinding extends ViewDataBinding {
  @NonNull
  public final MaxDisplayHeightCardView cardView;

  @NonNull
  public final RecyclerView messageList;

  /**
   * Stored by the subclass setter; getChatState just returns it and is null before the first set.
   */
  @Bindable
  protected ChatBlockListViewModel chatState;

  protected CardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxDisplayHeightCardView cardView, RecyclerView messageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.messageList = messageList;
  }

  public abstract void setChatState(@Nullable ChatBlockListViewModel chatState);

  @Nullable
  public ChatBlockListViewModel getChatState() {
    return chatState;
  }

  /**
   * Convenience overload that uses DataBindingUtil's default component; attachToRoot has the usual
   * inflater meaning of adding the new view to root.
   */
  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<CardListBinding>inflateInternal(inflater, 2131558530, root, attachToRoot, bindingComponent);
  }
}
