/*
 * Gives typed access to a list layout's custom scroll bar, title, RecyclerView and footer text,
 * and inflates that layout through the data binding library. It declares no bindable variables, so
 * callers fill these views directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.nba.screen.view.RecyclerViewScrollBar;

public abstract class RecyclerListBinding extends ViewDataBinding {
    /**
     * The binding only holds this reference; nothing here connects the scroll bar to recyclerView.
     */
    @NonNull
    public final RecyclerViewScrollBar scrollBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView footerText;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerViewScrollBar scrollBar, TextView titleText, RecyclerView recyclerView,
            TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollBar = scrollBar;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding of freshly inflated views from the layout chosen by the fixed
        // integer; each call creates new views.
        return ViewDataBinding.<RecyclerListBinding>inflateInternal(inflater, 2131558862, root,
                attachToRoot, component);
    }
}
