/*
 * Holds typed references to the views of one inflated layout: a check box, four images, a circle
 * view, two labels, a LinearLayout and a RelativeLayout. It also holds one bindable value, the
 * selected color, which a concrete subclass applies to those views. Callers build it through one
 * of the static inflate methods and then pass the color to setSelectedColor. The view fields are
 * final, so each one keeps the view given to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.view.CircleView;

public abstract class ColorPickerItemBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView imageA;
    @NonNull
    public final ImageView imageB;
    @NonNull
    public final CircleView colorCircle;
    @NonNull
    public final ImageView imageC;
    @NonNull
    public final ImageView imageD;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView labelA;
    @NonNull
    public final TextView labelB;
    @NonNull
    public final RelativeLayout wrapper;
    /**
     * Boxed Integer, so it may hold null, and getSelectedColor returns it unchanged; callers must
     * check for null before unboxing.
     */
    @Bindable
    protected Integer mSelectedColor;

    /**
     * The base class receives the root and the count of observed fields first; then each view
     * argument is stored unchanged in the field of the same name.
     */
    protected ColorPickerItemBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox, ImageView imageA, ImageView imageB, CircleView colorCircle, ImageView imageC, ImageView imageD, LinearLayout container, TextView labelA, TextView labelB, RelativeLayout wrapper) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.imageA = imageA;
        this.imageB = imageB;
        this.colorCircle = colorCircle;
        this.imageC = imageC;
        this.imageD = imageD;
        this.container = container;
        this.labelA = labelA;
        this.labelB = labelB;
        this.wrapper = wrapper;
    }

    /**
     * Supplies DataBindingUtil's default component, so callers that need no custom component can
     * use this overload.
     */
    @NonNull
    public static ColorPickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ColorPickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Forwards the literal layout id and the component, which may be null, to inflateInternal;
        // with attachToRoot true the inflated view is added to root, and the result is returned as
        // this type.
        return inflateInternal(inflater, 2131558633, root, attachToRoot, component);
    }

    /**
     * Abstract: the concrete subclass decides how the value reaches the views, and null is
     * accepted.
     */
    public abstract void setSelectedColor(@Nullable Integer SelectedColor);

  @Nullable
  public Integer getSelectedColor() {
    return mSelectedColor;
  }
}
