/*
 * Holds a profile row's six views and its four bound values: a TeamRankingEntry, a DetailItemData
 * and two boxed Boolean flags. Callers inflate the row and then store values through the abstract
 * setters, which a concrete subclass implements to push them into the views. The getters just
 * return the stored fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.TeamRankingEntry;
import app.ranking.DetailItemData;

public abstract class ProfileItemBinding extends ViewDataBinding {

    @Bindable
    protected TeamRankingEntry profile;

    @Bindable
    protected DetailItemData viewModel;

    @NonNull
    public final ImageView avatar;

    /**
     * A boxed Boolean may be null as well as true or false, and null is its value until a setter
     * runs.
     */
    @Bindable
    protected Boolean isEnabled;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView badgeText;

    @Bindable
    protected Boolean isLoading;

    @NonNull
    public final TextView statusText;

    /**
     * Views are stored in the order passed. Callers must keep that order, because the TextView
     * slots are told apart only by position.
     */
    protected ProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar,
            TextView nameText, TextView subtitleText, ConstraintLayout container, TextView badgeText,
            TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.badgeText = badgeText;
        this.statusText = statusText;
    }

    public abstract void setIsEnabled(@Nullable Boolean isEnabled);

  @Nullable
  public Boolean getIsEnabled() {
    return isEnabled;
  }

    public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return isLoading;
  }

    public abstract void setProfile(@Nullable TeamRankingEntry profile);

  @Nullable
  public TeamRankingEntry getProfile() {
    return profile;
  }

    public abstract void setViewModel(@Nullable DetailItemData viewModel);

  @Nullable
  public DetailItemData getViewModel() {
    return viewModel;
  }

    @NonNull
    public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates to the four-argument version with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Inflates the row layout with this resource id. With attachToRoot false, the returned
        // root view has no parent yet.
        return ViewDataBinding.<ProfileItemBinding>inflateInternal(inflater, 2131558676, root, attachToRoot, component);
    }

}
