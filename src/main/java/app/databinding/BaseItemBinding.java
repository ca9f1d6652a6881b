/*
 * Wraps an inflated item layout. The constructor hands in five views once and keeps them as final
 * fields. Three @Bindable variables (live-game stats, an icon drawable and a team-info listener)
 * are declared here and filled through abstract setters. Callers get an instance from inflate and
 * push data in with the setters. Each getter only reads back its protected field.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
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

import app.model.LiveGameResponse;
import app.team.TeamInfoViewModel;

public abstract class BaseItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView captionText;
    /**
     * This field is protected so a concrete subclass's setter can store the value. getStats
     * returns whatever is held here, which is null until something is stored.
     */
    @Bindable
    protected LiveGameResponse.LiveGame stats;
    @Bindable
    protected Drawable icon;
    @Bindable
    protected TeamInfoViewModel.Listener label;

    protected BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText, ImageView iconImage, TextView valueText, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.captionText = captionText;
    }

    @NonNull
    public static BaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the library's default binding component.
        return BaseItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The library inflates the fixed layout resource and returns the matching concrete
        // binding. Root supplies layout params, and when attachToRoot is true it is also the
        // parent the view is added to.
        return ViewDataBinding.<BaseItemBinding>inflateInternal(inflater, 2131558677, root, attachToRoot, component);
    }

    public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return icon;
  }

    public abstract void setLabel(@Nullable TeamInfoViewModel.Listener label);

  @Nullable
  public TeamInfoViewModel.Listener getLabel() {
    return label;
  }

    public abstract void setStats(@Nullable LiveGameResponse.LiveGame stats);

  @Nullable
  public LiveGameResponse.LiveGame getStats() {
    return stats;
  }
}
