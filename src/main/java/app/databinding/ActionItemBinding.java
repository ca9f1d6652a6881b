/*
 * Binds a BlockedUser item to a row of one action button, two text views and an icon, and offers
 * static inflate helpers. The three-argument inflate fills in the default binding component and
 * delegates to the four-argument form. That form calls inflateInternal with a fixed layout
 * resource id, so the result always comes from the same layout.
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

import app.model.BlockedUser;

public abstract class ActionItemBinding extends ViewDataBinding {
    /**
     * Protected so the subclass's setItem can store into it. getItem returns it unchanged, null
     * until set.
     */
    @Bindable
    protected BlockedUser mItem;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView iconImage;


    /**
     * The four views are assigned after the super call, in the same order as the parameters, and
     * never reassigned.
     */
    protected ActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton
        , TextView titleText
        , TextView subtitleText
        , ImageView iconImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }
    /**
     * Abstract, so the subclass decides how the item is stored and when the row is rebound. Null
     * is accepted.
     */
    public abstract void setItem(@Nullable BlockedUser Item);

  @Nullable
  public BlockedUser getItem() {
    return mItem;
  }

    @NonNull
    public static ActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent supplies the component set app-wide, or null when
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id is a fixed resource constant. The library returns the binding it maps to
        // that layout, cast here to ActionItemBinding.
        return ViewDataBinding.<ActionItemBinding>inflateInternal(inflater, 2131558630, root, attachToRoot, bindingComponent);
    }

}
