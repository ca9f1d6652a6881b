/*
 * Holds typed references to eleven views of one inflated layout and one bindable NbaTvViewModel.
 * The views are a FlexibleListView, a FitChildViewSizeFrameLayout, a card, a nested scroll view,
 * two images and five text views. Callers build it through inflate and pass the model to
 * setViewModel, which a concrete subclass implements. Nine of the view fields are declared after
 * the methods, but the constructor still assigns each of them exactly once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.nbatv.NbaTvViewModel;
import jp.co.valvilio.nba.screen.view.CustomNestedScrollView;
import jp.co.valvilio.nba.screen.view.FitChildViewSizeFrameLayout;
import jp.co.valvilio.nba.screen.view.FlexibleListView;

public abstract class NbaTvBinding extends ViewDataBinding {

    @NonNull
    public final FlexibleListView listView;
    @NonNull
    public final FitChildViewSizeFrameLayout frameLayout;
    /**
     * May be null; getViewModel returns the field unchanged.
     */
    @Bindable
    protected NbaTvViewModel mViewModel;

    /**
     * The base class receives the root and the count of observed fields first; then each of the
     * eleven view arguments goes unchanged into the field of the same name.
     */
    protected NbaTvBinding(Object bindingComponent, View root, int localFieldCount, FlexibleListView listView, FitChildViewSizeFrameLayout frameLayout, CardView cardView, TextView titleText, TextView subtitleText, CustomNestedScrollView scrollView, ImageView imageA, ImageView imageB, TextView labelA, TextView labelB, TextView labelC) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.frameLayout = frameLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
        this.imageA = imageA;
        this.imageB = imageB;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
    }

    @NonNull
    public static NbaTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NbaTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Forwards the literal layout id and the given component, which may be null; with
        // attachToRoot true the inflated view is added to root.
        return inflateInternal(inflater, 2131558570, root, attachToRoot, component);
    }

    /**
     * Abstract: the concrete subclass decides how the model reaches the views; null is accepted.
     */
    public abstract void setViewModel(@Nullable NbaTvViewModel ViewModel);

  @Nullable
  public NbaTvViewModel getViewModel() {
    return mViewModel;
  }

    /**
     * Declared below the methods, but still final and assigned in the constructor before any
     * method can read it.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final CustomNestedScrollView scrollView;
    @NonNull
    public final ImageView imageA;
    @NonNull
    public final ImageView imageB;
    @NonNull
    public final TextView labelA;
    @NonNull
    public final TextView labelB;
    @NonNull
    public final TextView labelC;
}
