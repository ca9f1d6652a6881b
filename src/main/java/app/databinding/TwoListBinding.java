/*
 * Holds typed references to a LinearLayout container, two RecyclerViews and a TextView named
 * emptyText. A subclass locates the views and passes them to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TwoListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    /**
     * firstList and secondList share a type, so swapping them in a subclass call compiles but
     * wires each list to the other's view.
     */
    protected TwoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             LinearLayout container, RecyclerView firstList,
                             RecyclerView secondList, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.firstList = firstList;
        this.secondList = secondList;
        this.emptyText = emptyText;
    }
}
