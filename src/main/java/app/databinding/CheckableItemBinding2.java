/*
 * Holds direct references to the eighteen views of a checkable list row and to four values bound
 * into it, and inflates that row layout. Callers get an instance from inflate, store an item and
 * flags through the setters, and reach views through the public final fields. The setters are
 * abstract, so a concrete subclass decides how a stored value reaches the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.nba.model.GameInfoModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

public abstract class CheckableItemBinding2 extends ViewDataBinding {

    /**
     * Bound values live in these protected fields and are null until a setter stores one. The
     * boxed Booleans can be null as well as true or false, so readers must handle three states.
     */
    @Bindable
    protected GameInfoModel item;

    @Bindable
    protected Boolean selected;

    @Bindable
    protected Boolean checked;

    @Bindable
    protected Boolean expanded;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final BounceCheckbox checkbox;

    @NonNull
    public final FrameLayout badgeContainer;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final TextView trailingText;

    /**
     * _localFieldCount is handed to the base class, which uses it to size its table of observed
     * fields. Each view argument is stored unchanged, so each field points at the exact view the
     * caller passed in that position.
     */
    protected CheckableItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText,
            TextView subtitleText, TextView countText, TextView priceText, TextView dateText, TextView statusText,
            BounceCheckbox checkbox, FrameLayout badgeContainer, TextView labelText, TextView detailText,
            TextView hintText, TextView noteText, TextView actionText, ImageView iconView,
            ConstraintLayout rootLayout, TextView footerText, TextView extraText, TextView trailingText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.checkbox = checkbox;
        this.badgeContainer = badgeContainer;
        this.labelText = labelText;
        this.detailText = detailText;
        this.hintText = hintText;
        this.noteText = noteText;
        this.actionText = actionText;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.footerText = footerText;
        this.extraText = extraText;
        this.trailingText = trailingText;
    }

    /**
     * Only the setter is declared here. The getter below returns whatever the implementing
     * subclass last stored in the field.
     */
    public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

    public abstract void setItem(@Nullable GameInfoModel item);

  @Nullable
  public GameInfoModel getItem() {
    return item;
  }

    public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return checked;
  }

    /**
     * Uses the process-wide default binding component from DataBindingUtil and delegates to the
     * four-argument version.
     */
    @NonNull
    public static CheckableItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CheckableItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout with this resource id and returns its binding. With
        // attachToRoot true the new view is added to root; with a null root the view gets no
        // layout params from a parent.
        return ViewDataBinding.<CheckableItemBinding2>inflateInternal(inflater, 2131558650, root, attachToRoot, component);
    }

}
