/*
 * Holds typed references to a list layout with a RecyclerView, a custom RecyclerViewScrollBar and
 * a TextView named emptyText, and inflates that layout. It has no bindable variables. inflate
 * passes the default component to inflateWithComponent, which inflates by resource id and casts
 * the result to this type.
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

public abstract class ScrollBarListBinding4 extends ViewDataBinding {
    @NonNull
    public final RecyclerViewScrollBar scrollBar;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TextView emptyText;

    /**
     * Argument order is scroll bar, list, then text; all three are stored without checks.
     */
    protected ScrollBarListBinding4(Object _bindingComponent, View _root, int _localFieldCount, RecyclerViewScrollBar scrollBar, RecyclerView listView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollBar = scrollBar;
        this.listView = listView;
        this.emptyText = emptyText;
    }

    @NonNull
    public static ScrollBarListBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScrollBarListBinding4 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the layout at this resource id is bound to another
        // binding class.
        return (ScrollBarListBinding4)inflateInternal(inflater, 2131558881, root, attachToRoot, component);
    }
}
