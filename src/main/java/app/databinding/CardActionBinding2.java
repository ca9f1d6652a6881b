/*
 * Holds final references to two card views and a button from one inflated layout. There are no
 * bindable variables, so it only locates views and callers wire behaviour themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CardActionBinding2 extends ViewDataBinding {
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final CardView secondCard;
    @NonNull
    public final Button actionButton;

    protected CardActionBinding2(Object _bindingComponent, View _root, int _localFieldCount, CardView firstCard, CardView secondCard, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.actionButton = actionButton;
    }

    @NonNull
    public static CardActionBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component, so callers pass only the inflater, an optional
        // parent and the attach flag.
        return CardActionBinding2.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardActionBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Hands the fixed layout resource id to the library, which inflates it and returns the
        // matching binding. With attachToRoot false, the view is not added to root.
        return ViewDataBinding.<CardActionBinding2>inflateInternal(inflater, 2131558589, root, attachToRoot, component);
    }
}
