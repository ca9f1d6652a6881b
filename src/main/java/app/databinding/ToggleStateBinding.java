/*
 * Binding with no view fields of its own, carrying two bindable inputs (a team season stats item
 * and an enabled flag) for a concrete subclass to apply to its layout. inflate takes the default
 * binding component and goes through inflateWithComponent, which casts what the base class
 * inflates for the fixed layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.TeamStatsResponse;

public abstract class ToggleStateBinding extends ViewDataBinding {

    @Bindable
    protected TeamStatsResponse.TeamSeasonStats selectedItem;
    /**
     * Boxed Boolean: null until set, so callers of getEnabled must not unbox it blindly.
     */
    @Bindable
    protected Boolean enabled;

    /**
     * No views are passed because this class keeps no view references; the component, root and
     * sourceId go straight to the base class.
     */
    protected ToggleStateBinding(Object bindingComponent, View root, int sourceId) {
        super(bindingComponent, root, sourceId);
    }

    public abstract void setSelectedItem(@Nullable TeamStatsResponse.TeamSeasonStats selectedItem);

  @Nullable
  public TeamStatsResponse.TeamSeasonStats getSelectedItem() {
    return selectedItem;
  }

    public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return enabled;
  }

    @NonNull
    @Deprecated
    public static ToggleStateBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast assumes the binding created for this fixed layout id is of this type.
        return (ToggleStateBinding)ViewDataBinding.inflateInternal(inflater, 2131558679, parent, attachToParent, component);
    }

    @NonNull
    public static ToggleStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, parent, attachToParent, component);
    }
}
