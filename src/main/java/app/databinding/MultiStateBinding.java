package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.PlayerInfoViewModel.ViewMode;
import app.model.PlayerStats;

/**
 * Base with no view references and only three bindable variables. A subclass implements the
 * setters and any view updates.
 */
public abstract class MultiStateBinding extends ViewDataBinding {

    @Bindable
    protected PlayerStats contentState;
    @Bindable
    protected ViewMode sortOption;
    /**
     * A boxed Boolean, so null is a third state beside true and false, and must be handled apart
     * from false when read.
     */
    @Bindable
    protected Boolean loading;

    /**
     * Only the root and field count are passed; this base holds no child views.
     */
    protected MultiStateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Sets the contentState variable.
     *
     * @param contentState the content state
     */
    public abstract void setContentState(@Nullable PlayerStats contentState);

  @Nullable
  public PlayerStats getContentState() {
    return contentState;
  }

    /**
     * Sets the sortOption variable.
     *
     * @param sortOption the sort option
     */
    public abstract void setSortOption(@Nullable ViewMode sortOption);

  @Nullable
  public ViewMode getSortOption() {
    return sortOption;
  }

    /**
     * Sets the loading variable.
     *
     * @param loading the loading flag
     */
    public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return loading;
  }

    /**
     * This method receives the specified {@code inflater}, {@code parent}, and {@code
     * attachToParent} as parameters and returns a new MultiStateBinding for the inflated View.
     *
     * @param inflater       The LayoutInflater instance that is used to inflate the View.
     * @param parent         The parent view to which the inflated View will be attached.
     * @param attachToParent A boolean value that indicates whether the
     *                       inflated View should be attached to the parent {@code ViewGroup}.
     * @return A new instance of MultiStateBinding for the inflated View.
     */
    @NonNull
    public static MultiStateBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, boolean attachToParent) {
        // Delegates with the default component, so both overloads inflate the same layout.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the specified {@code inflater}, {@code parent}, {@code attachToParent},
     * and {@code bindingComponent} as parameters and returns a new MultiStateBinding for the
     * inflated View using the specified DataBindingComponent which can be null.
     *
     * @param inflater         The LayoutInflater instance that is used to inflate the View.
     * @param parent           The parent view to which the inflated View will be attached.
     * @param attachToParent   A boolean value that indicates whether the
     *                         inflated View should be attached to the parent {@code ViewGroup}.
     * @param bindingComponent The bindingComponent, which can be {@code null}, that
     *                         is used to construct the MultiStateBinding instance.
     * @return A new instance of MultiStateBinding for the inflated View
     * using the specified {@code bindingComponent}.
     */
    @Deprecated
    @NonNull
    public static MultiStateBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent,
                                            boolean attachToParent,
                                            @Nullable final Object bindingComponent) {
        // The cast assumes the layout inflates to a subclass of this type; otherwise
        // ClassCastException is thrown.
        return (MultiStateBinding) inflateInternal(inflater, 2131558670,
                parent, attachToParent, bindingComponent);
    }
}
