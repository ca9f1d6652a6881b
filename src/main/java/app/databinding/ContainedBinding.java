/*
 * Base binding whose layout includes one child item layout, exposing that nested ChildItemBinding
 * so the parent can reach its views and variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainedBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ChildItemBinding child;

    protected ContainedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ChildItemBinding child
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.child = child;
    }

}
