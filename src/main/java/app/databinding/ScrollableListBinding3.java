/*
 * Exposes a RecyclerView, a custom scroll bar view and an empty-state text. It has no bindable
 * variables, so it only gives typed access to the views that inflate creates.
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

public abstract class ScrollableListBinding3 extends ViewDataBinding {

    /**
     * A custom view class, not a platform widget.
     */
    @NonNull
    public final RecyclerViewScrollBar scrollBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    protected ScrollableListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerViewScrollBar scrollBar, RecyclerView recyclerView,
            TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollBar = scrollBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @NonNull
    public static ScrollableListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScrollableListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the layout resource id and returns its binding; the layout must hold views that
        // match the three fields.
        return ViewDataBinding.<ScrollableListBinding3>inflateInternal(inflater, 2131558859, root, attachToRoot, component);
    }
}
