/*
 * Binding base for a layout that exposes a container, a header and a content layout, an icon, a
 * progress bar, and title, message and footer texts as final view fields. It declares no bindable
 * variables, so callers change the screen only through these view references. Instances come from
 * inflate, which passes the layout resource to ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderProgressBinding extends ViewDataBinding {

    @NonNull
    public static HeaderProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default component from DataBindingUtil, so adapters registered there apply to
        // this layout.
        return HeaderProgressBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates the numbered layout resource; the view is attached to parent only when
        // attachToParent is true.
        return ViewDataBinding.<HeaderProgressBinding>inflateInternal(inflater, 2131558855, parent, attachToParent, component);
    }

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView footer;

    /**
     * The views are passed in already located; the fields are final, so each reference is fixed
     * once the binding is built.
     */
    protected HeaderProgressBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout container, ImageView icon, TextView title, RelativeLayout header, LinearLayout content, ProgressBar progressBar, TextView message, TextView footer) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.header = header;
        this.content = content;
        this.progressBar = progressBar;
        this.message = message;
        this.footer = footer;
    }

}
