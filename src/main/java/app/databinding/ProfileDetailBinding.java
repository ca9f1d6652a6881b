/*
 * Declares the binding type for a profile detail layout. It exposes ten views as final fields and
 * five bindable variables: a name, a PurchasedItem detail, a count, a subtitle and a
 * TicketPurchaseView button state. Each variable has an abstract setter implemented by the
 * concrete subclass, a getter that returns the stored field, and a @Bindable field that the
 * subclass writes. The static inflate methods build an instance from a fixed layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.nba.model.PurchasedItem;
import app.view.binding.TicketPurchaseView;

public abstract class ProfileDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView dateText;
    /**
     * Stores the views located by the concrete subclass. The order of the parameters is the order
     * the subclass passes its bindings in.
     */
    protected ProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerText, ImageView avatar, Button primaryButton, Button secondaryButton, TextView nameText, TextView emailText, TextView phoneText, TextView addressText, TextView statusText, TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.avatar = avatar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.statusText = statusText;
        this.dateText = dateText;
    }
    public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    // Returns nameValue, which is null until setName stores something in it.
    return nameValue;
  }
    @Bindable
    protected String nameValue;
    public abstract void setDetail(@Nullable PurchasedItem detail);

  @Nullable
  public PurchasedItem getDetail() {
    // Returns detailValue as last stored by the subclass's setDetail.
    return detailValue;
  }
    @Bindable
    protected PurchasedItem detailValue;
    public abstract void setCount(@Nullable Integer count);

  @Nullable
  public Integer getCount() {
    // Returns the boxed count. It may be null, so callers must check before unboxing.
    return countValue;
  }
    @Bindable
    protected Integer countValue;
    public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    // Returns subtitleValue, or null if no subtitle has been set.
    return subtitleValue;
  }
    @Bindable
    protected String subtitleValue;
    public abstract void setState(@Nullable TicketPurchaseView.ButtonState state);

  @Nullable
  public TicketPurchaseView.ButtonState getState() {
    // Returns the last button state stored by setState, or null before the first call.
    return stateValue;
  }
    @Bindable
    protected TicketPurchaseView.ButtonState stateValue;

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component for the binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource id through inflateInternal and casts the result to this
    // type.
    return ViewDataBinding.<ProfileDetailBinding>inflateInternal(inflater, 2131558885, root, attachToRoot, component);
  }

}
