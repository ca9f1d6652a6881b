/*
 * Gives typed access to the views of the card_item layout and holds the ThreadListItemViewModel
 * bound to it. Callers get an instance through inflate, which hands the layout to the data binding
 * runtime. The runtime builds the concrete subclass, which fills the final view fields in the
 * constructor and implements setProfile; getProfile only reads the stored field back.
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

import app.community.thread.ThreadListItemViewModel;

public abstract class CardItemBinding7 extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ProfileCheckBinding headerItem;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final CardView card;

    @Bindable
    protected ThreadListItemViewModel profile;

    protected CardItemBinding7(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, ProfileCheckBinding headerItem, LinearLayout container, TextView subtitleView, CardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each view reference is stored once in a final field, so it stays fixed for the life of
        // the binding.
        this.titleView = titleView;
        this.headerItem = headerItem;
        this.container = container;
        this.subtitleView = subtitleView;
        this.card = card;
    }

    public abstract void setProfile(@Nullable ThreadListItemViewModel profile);

    @Nullable
    public ThreadListItemViewModel getProfile() {
        return profile;
    }

    @NonNull
    public static CardItemBinding7 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil; the four-argument overload
        // takes an explicit one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardItemBinding7 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.card_item into root, attaching it only when
        // attachToRoot is true, and returns the binding for that layout cast to this type.
        return ViewDataBinding.<CardItemBinding7>inflateInternal(inflater, R.layout.card_item, root, attachToRoot, component);
    }
}
