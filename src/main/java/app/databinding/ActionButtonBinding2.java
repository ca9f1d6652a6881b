/*
 * Declares the binding type for one layout resource. It exposes the single bound Button and a
 * bindable label string, and leaves applying that label to a concrete subclass through setLabel.
 * Callers obtain an instance only through the static inflate methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.R;

/**
 * Abstract base for R.layout.bottom_sheet_live_chat_user_block_cancelable. inflateInternal picks the concrete class.
 */
abstract public class ActionButtonBinding2 extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @Bindable
    protected String mLabel;

    protected ActionButtonBinding2(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }

    public abstract void setLabel(@Nullable String label);

    @NonNull
    public static ActionButtonBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component, so any
        // adapters registered there are used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActionButtonBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if this layout resource is compiled with this binding type;
        // otherwise it throws a ClassCastException here.
        return ((ActionButtonBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_live_chat_user_block_cancelable, root, attachToRoot, component));
    }
}
