/*
 * Holds references to a team profile screen's views and to two child bindings for included
 * layouts, GameDetailBinding2 and ScrollableListBinding4. It also holds the TeamInfoViewModel
 * bound to the screen. The constructor stores everything once after the ViewDataBinding super
 * call. The model goes in through the abstract setViewModel and comes back through getViewModel,
 * and static inflate helpers create an instance from a fixed layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.team.TeamInfoViewModel;

public abstract class ProfileBinding2 extends ViewDataBinding {
    /**
     * Protected so the subclass's setViewModel can store into it. It is null until that happens.
     */
    @Bindable
    protected TeamInfoViewModel mViewModel;
    @NonNull
    public final TextView title;
    /**
     * This and scrollableList are binding objects for included layouts, not views, so their own
     * views are reached through their fields.
     */
    @NonNull
    public final GameDetailBinding2 gameDetail;
    @NonNull
    public final ScrollableListBinding4 scrollableList;
    /**
     * The swipe refresh container is held directly, so callers can reach it without a view lookup.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView emailText;


    protected ProfileBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , GameDetailBinding2 gameDetail
        , ScrollableListBinding4 scrollableList
        , SwipeRefreshLayout swipeRefresh
        , ConstraintLayout contentLayout
        , TextView nameText
        , TextView emailText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.gameDetail = gameDetail;
        this.scrollableList = scrollableList;
        this.swipeRefresh = swipeRefresh;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.emailText = emailText;
    }
    /**
     * Abstract, so the subclass decides how the model is stored and when the screen rebinds. Null
     * is accepted.
     */
    public abstract void setViewModel(@Nullable TeamInfoViewModel ViewModel);

  @Nullable
  public TeamInfoViewModel getViewModel() {
    // Returns the stored model, possibly null.
    return mViewModel;
  }


    @NonNull
    public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent supplies the app-wide component, or null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the fixed layout id and returns the binding mapped to it, cast
        // to ProfileBinding2.
        return ViewDataBinding.<ProfileBinding2>inflateInternal(inflater, 2131558595, root, attachToRoot, bindingComponent);
    }

}
