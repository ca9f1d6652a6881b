/*
 * Keeps typed references to a divider, a BounceCheckbox and five icon-and-label pairs of one
 * inflated layout. It also holds two bindable values: a VideoData toggle state and a Boolean
 * selected flag. Callers build it with inflate and pass the values through the abstract setters,
 * which a concrete subclass implements. The getters read the protected fields back unchanged.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.pages.FavoriteVideoViewModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

public abstract class FavoriteToggleBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon1;
    @NonNull
    public final TextView label1;
    @NonNull
    public final BounceCheckbox checkbox;
    @NonNull
    public final ImageView icon2;
    @NonNull
    public final TextView label2;
    @NonNull
    public final ImageView icon3;
    @NonNull
    public final TextView label3;
    @NonNull
    public final ImageView icon4;
    @NonNull
    public final TextView label4;
    @NonNull
    public final ImageView icon5;
    @NonNull
    public final TextView label5;
    /**
     * May be null; getToggleState returns it as is.
     */
    @Bindable
    protected FavoriteVideoViewModel.VideoData mToggleState;
    /**
     * A boxed Boolean has three states, true, false and null, so readers must check for null
     * before unboxing.
     */
    @Bindable
    protected Boolean mSelected;

    /**
     * The base class receives the root and the count of observed fields first; then each view
     * argument goes unchanged into the field of the same name.
     */
    protected FavoriteToggleBinding(Object bindingComponent, View root, int localFieldCount, View divider, ImageView icon1, TextView label1, BounceCheckbox checkbox, ImageView icon2, TextView label2, ImageView icon3, TextView label3, ImageView icon4, TextView label4, ImageView icon5, TextView label5) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.icon1 = icon1;
        this.label1 = label1;
        this.checkbox = checkbox;
        this.icon2 = icon2;
        this.label2 = label2;
        this.icon3 = icon3;
        this.label3 = label3;
        this.icon4 = icon4;
        this.label4 = label4;
        this.icon5 = icon5;
        this.label5 = label5;
    }

    @NonNull
    public static FavoriteToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FavoriteToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Forwards the literal layout id and the given component, which may be null; with
        // attachToRoot true the inflated view is added to root.
        return inflateInternal(inflater, 2131558685, root, attachToRoot, component);
    }

    /**
     * Abstract: the concrete subclass decides how the state reaches the views; null is accepted.
     */
    public abstract void setToggleState(@Nullable FavoriteVideoViewModel.VideoData ToggleState);

  @Nullable
  public FavoriteVideoViewModel.VideoData getToggleState() {
    return mToggleState;
  }

    /**
     * Abstract as well, and null is accepted alongside true and false.
     */
    public abstract void setSelected(@Nullable Boolean Selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }
}
