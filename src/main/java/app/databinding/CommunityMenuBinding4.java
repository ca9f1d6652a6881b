/*
 * Abstract binding for a list-item layout that exposes its views as final public fields and keeps
 * a ViewModel slot for subclasses to fill through setViewModel. Callers create it through the
 * static inflate pair: the three-argument form supplies the default component, and the
 * four-argument form hands the layout id to ViewDataBinding.inflateInternal.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.menu.community.CommunityPostedItemViewModel;

/**
 * Base binding for R.layout.item_community_posted. It holds two texts, an included profile layout, a
 * container and a card, plus a bindable CommunityPostedItemViewModel.
 */
public abstract class CommunityMenuBinding4 extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * Unlike the other fields, this is the binding object of an included layout, so its views are
   * reached through its own fields rather than directly.
   */
  @NonNull
  public final ProfileCheckBinding includedLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CardView cardView;

  @Bindable
  protected CommunityPostedItemViewModel mViewModel;

  protected CommunityMenuBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ProfileCheckBinding includedLayout, LinearLayout container,
      TextView subtitleText, CardView cardView) {
    // _localFieldCount tells ViewDataBinding how many observable fields the concrete subclass may
    // register; this class adds none itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.includedLayout = includedLayout;
    this.container = container;
    this.subtitleText = subtitleText;
    this.cardView = cardView;
  }

  public abstract void setViewModel(@Nullable CommunityPostedItemViewModel communityPostedItemViewModel);

  @Nullable
  public CommunityPostedItemViewModel getViewModel() {
    // Returns null until mViewModel is assigned.
    return mViewModel;
  }

  @NonNull
  public static CommunityMenuBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityMenuBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument only fixes the static return type. The object comes from the
    // binding mapper for item_community_posted, so if it is not a CommunityMenuBinding4 the cast
    // fails at runtime.
    return ViewDataBinding.<CommunityMenuBinding4>inflateInternal(inflater, R.layout.item_community_posted, root, attachToRoot, component);
  }
}
