/*
 * Exposes the image, container and label of the view_game_top_favorite_team_item layout, and holds
 * the GameTopFavoriteTeamViewModel bound to them. The concrete subclass created during inflate
 * implements setImageModel. getImageModel returns the stored model, which is null until one is
 * set.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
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

import app.calendar.GameTopFavoriteTeamViewModel;

/**
 * Exposes the image, container and label of the view_game_top_favorite_team_item layout; content comes from the bound
 * model.
 */
public abstract class ImageCardBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView label;

    @Bindable
    protected GameTopFavoriteTeamViewModel imageModel;

    /**
     * The three view references are stored once in final fields and never change afterwards.
     */
    protected ImageCardBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, ConstraintLayout container, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.container = container;
        this.label = label;
    }

    public abstract void setImageModel(@Nullable GameTopFavoriteTeamViewModel imageModel);

  @Nullable
  public GameTopFavoriteTeamViewModel getImageModel() {
    return imageModel;
  }

    @NonNull
    public static ImageCardBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImageCardBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.view_game_top_favorite_team_item into root and returns the binding the
        // runtime creates for that layout.
        return ViewDataBinding.<ImageCardBinding2>inflateInternal(inflater, R.layout.view_game_top_favorite_team_item, root, attachToRoot, component);
    }
}
