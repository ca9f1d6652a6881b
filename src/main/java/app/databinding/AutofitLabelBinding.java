/*
 * Gives typed access to the ten views of one inflated layout and holds five bindable variables:
 * two model objects and three Boolean switches. The constructor receives the views once and keeps
 * them in final fields. The variables live in protected fields that the getters read back. The
 * setters are abstract, so a concrete subclass decides how a new value reaches the views, and the
 * static inflate methods are how an instance is obtained.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import gamedetail.PlayByPlayViewModel;
import app.nba.model.GameInfoModel;
import me.grantland.widget.AutofitTextView;

public abstract class AutofitLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final AutofitTextView label;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView footText;

  @NonNull
  public final View footDivider;

  /**
   * The Boolean switches are boxed and start as null, so null is a third state distinct from
   * false, and each getter may return null.
   */
  @Bindable
  protected Boolean showIcon;

  @Bindable
  protected Boolean showSubtitle;

  @Bindable
  protected Boolean showBadge;

  @Bindable
  protected PlayByPlayViewModel.EventItem item;

  @Bindable
  protected GameInfoModel state;

  /**
   * Called by a concrete subclass with views it has already looked up; each argument is stored
   * unchanged in its final field, and _localFieldCount tells the superclass how many observed
   * fields it tracks.
   */
  protected AutofitLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View divider, AutofitTextView label, FrameLayout container,
      TextView countText, LinearLayout leftPanel, TextView rightText, LinearLayout rightPanel,
      TextView footText, View footDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.divider = divider;
    this.label = label;
    this.container = container;
    this.countText = countText;
    this.leftPanel = leftPanel;
    this.rightText = rightText;
    this.rightPanel = rightPanel;
    this.footText = footText;
    this.footDivider = footDivider;
  }

  /**
   * Abstract so the subclass both stores the value in showIcon and arranges for the views to
   * update; the getter below only reads the field back.
   */
  public abstract void setShowIcon(@Nullable Boolean showIcon);

  @Nullable
  public Boolean getShowIcon() {
    return showIcon;
  }

  public abstract void setShowSubtitle(@Nullable Boolean showSubtitle);

  @Nullable
  public Boolean getShowSubtitle() {
    return showSubtitle;
  }

  public abstract void setShowBadge(@Nullable Boolean showBadge);

  @Nullable
  public Boolean getShowBadge() {
    return showBadge;
  }

  public abstract void setItem(@Nullable PlayByPlayViewModel.EventItem item);

  @Nullable
  public PlayByPlayViewModel.EventItem getItem() {
    return item;
  }

  public abstract void setState(@Nullable GameInfoModel state);

  @Nullable
  public GameInfoModel getState() {
    return state;
  }

  /**
   * Delegates with the default binding component from DataBindingUtil, for callers that need no
   * custom component.
   */
  @NonNull
  public static AutofitLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AutofitLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout tied to this class through its fixed resource id and returns the binding
    // the library creates for it, typed by the explicit type argument.
    return ViewDataBinding.<AutofitLabelBinding>inflateInternal(inflater, 2131558721, root, attachToRoot, component);
  }
}
