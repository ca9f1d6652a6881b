/*
 * Abstract base for a binding over a layout with a ConstraintLayout and three AutofitTextView
 * labels, exposing them as public final fields. Three bindable strings are stored here and read
 * back through getters, while writing them is left to the concrete subclass through abstract
 * setters. The static inflate methods create the binding from a fixed layout resource, and the
 * three-argument form supplies the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.grantland.widget.AutofitTextView;

public abstract class HeaderBinding3 extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;
    /**
     * Stays null until a subclass setter assigns it, and the getters return these fields as
     * stored.
     */
    @Bindable
    protected String subtitle;
    @Bindable
    protected String title;
    @Bindable
    protected String caption;
    @NonNull
    public final AutofitTextView firstLabel;
    @NonNull
    public final AutofitTextView secondLabel;
    @NonNull
    public final AutofitTextView thirdLabel;

    protected HeaderBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                             ConstraintLayout root, AutofitTextView firstLabel, AutofitTextView secondLabel,
                             AutofitTextView thirdLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    /**
     * Each setter is abstract, so the concrete subclass decides how a new value reaches the
     * labels.
     */
    public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

    public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return subtitle;
  }

    public abstract void setCaption(@Nullable String caption);

  @Nullable
  public String getCaption() {
    return caption;
  }

    @NonNull
    public static HeaderBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static HeaderBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the resource with this id under the given parent and casts the
        // resulting binding to this type.
        return ViewDataBinding.<HeaderBinding3>inflateInternal(inflater, 2131558845, root, attachToRoot, component);
    }
}
