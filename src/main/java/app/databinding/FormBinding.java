/*
 * Declares an abstract binding that holds final references to the views of a form layout: a
 * constraint container, three buttons, an image, two text inputs and four text views. A subclass
 * passes the views it has already located into the protected constructor, which hands the binding
 * component, root and local field count to ViewDataBinding and then stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FormBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView footerView;

    /**
     * Parameter order differs from field order: the icon argument fills imageView and thirdButton
     * fills tertiaryButton, so a subclass must pass views in this signature's order, not in the
     * order the fields are declared.
     */
    protected FormBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, Button primaryButton, Button secondaryButton, Button thirdButton, ConstraintLayout container, EditText nameInput, EditText emailInput, TextView titleView, TextView subtitleView, TextView valueView, TextView footerView) {
        super(bindingComponent, root, localFieldCount);

        this.imageView = icon;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = thirdButton;

        this.container = container;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.footerView = footerView;
    }
}
