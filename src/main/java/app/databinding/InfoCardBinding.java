/*
 * Binds the purchase card: the constructor casts eleven mapped views (the root frame plus ten
 * children), clears their binding tags and invalidates everything so the first frame runs a full
 * bind. Each setter stores its value, sets one dirty bit and requests a rebind, while
 * executeBindings clears the flags and then redraws every view from the stored values, whichever
 * bit was set. Only the name variable can be set through setVariable, and only its setter notifies
 * observers; the other four must be set through their typed setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.view.binding.PurchasedItemBindings;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.nba.model.PurchasedItem;
import app.view.binding.TicketPurchaseView;

/**
 * Binding of layout view_playback_purchase over ProfileDetailBinding: the root frame at index 0, then the views of ProfileDetailBinding in constructor
 * order, each found by its binding_N tag. Written in the generated style because the generated class was not in the
 * tree; the layout XML with the binding expressions was not either, so executeBindings shows what the prompt holds:
 * the state's title (name), the user (subtitle), the ticket count, the plan link (PurchasedItemBindings) and the
 * button the state offers.
 */
public class InfoCardBinding extends ProfileDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // bits of pending rebinds
  private long mDirtyFlags = -1L;

  public InfoCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings looks for 11 tagged views, which must cover every index cast below, from 0 to
    // 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private InfoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 registers no observable fields, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.headerText.setTag(null);
    this.avatar.setTag(null);
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    this.nameText.setTag(null);
    this.emailText.setTag(null);
    this.phoneText.setTag(null);
    this.addressText.setTag(null);
    this.statusText.setTag(null);
    this.dateText.setTag(null);
    // setRootTag links the root view to this binding so that bind on the same view finds it;
    // invalidateAll runs last so the first pass sees every view in place.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 sits one bit above the five setter bits (0x1 to 0x10), so a full invalidation never
      // looks like a single variable change.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setName(@Nullable String name) {
    this.nameValue = name;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Only this setter calls notifyPropertyChanged; the other setters change their value without
    // telling property observers.
    notifyPropertyChanged(BR.name);
    super.requestRebind();
  }

  @Override
  public void setDetail(@Nullable PurchasedItem detail) {
    this.detailValue = detail;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setCount(@Nullable Integer count) {
    this.countValue = count;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String subtitle) {
    this.subtitleValue = subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  @Override
  public void setState(@Nullable TicketPurchaseView.ButtonState state) {
    this.stateValue = state;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id other than BR.name returns false, so detail, count, subtitle and state passed through
    // setVariable are dropped.
    boolean variableSet = true;
    if (BR.name == variableId) {
      setName((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    TextViewBindingAdapter.setText(this.headerText, nameValue);
    // The header is hidden for a null or empty name, so "" gives GONE and "Lakers" gives VISIBLE.
    this.headerText.setVisibility(nameValue == null || nameValue.isEmpty() ? View.GONE : View.VISIBLE);
    TextViewBindingAdapter.setText(this.nameText, subtitleValue);
    // A null count is taken as 0, so the formatted text is built with 0 and then hidden; a count
    // of 3 is formatted and shown.
    int count = countValue != null ? countValue : 0;
    this.emailText.setText(this.emailText.getResources().getString(2131951721, count));
    this.emailText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    // A null state falls back to NeedPurchase, so the plan style and the button checks below
    // always get a non-null state.
    TicketPurchaseView.ButtonState state = stateValue != null ? stateValue : TicketPurchaseView.ButtonState.NeedPurchase;
    PurchasedItemBindings.bindPlanStyle(this.phoneText, detailValue, state);
    // A ticket is used from the secondary button; the primary button opens the plan page for the other states.
    this.secondaryButton.setVisibility(state.isConsumeTicket() ? View.VISIBLE : View.GONE);
    // When only isWaitForGamePrepared is true, both buttons are hidden; when both checks are
    // false, only the primary button shows.
    this.primaryButton.setVisibility(state.isConsumeTicket() || state.isWaitForGamePrepared() ? View.GONE : View.VISIBLE);
  }
}
