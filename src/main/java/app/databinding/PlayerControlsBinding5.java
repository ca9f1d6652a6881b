/*
 * Holds player control views (an icon, two side containers, a close button, a guideline and a
 * progress bar) and five bindable values: title, subtitle, visibility flag, progress and maximum.
 * Each setter is abstract, so updating the views when a value changes is the subclass's work. Each
 * getter returns the last stored value, or null until one is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerControlsBinding5 extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ProgressBar progressBar;

    @Bindable
    protected String title;

    /**
     * Boxed Boolean, so null is a third state besides true and false.
     */
    @Bindable
    protected Boolean visible;

    /**
     * Boxed Integers, so progress and maximum can be null; how a null reaches the progress bar
     * depends on the subclass.
     */
    @Bindable
    protected Integer progressValue;

    @Bindable
    protected Integer maxProgress;

    @Bindable
    protected String subtitle;

    protected PlayerControlsBinding5(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon,
            LinearLayout leftContainer,
            LinearLayout rightContainer, ImageButton closeButton, Guideline guideline, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.closeButton = closeButton;
        this.guideline = guideline;
        // Guideline is a ConstraintLayout helper that positions other views; it is not drawn
        // itself.
        this.progressBar = progressBar;
    }

    public abstract void setProgressValue(@Nullable Integer progressValue);

  @Nullable
  public Integer getProgressValue() {
    return progressValue;
  }

    public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return visible;
  }

    public abstract void setMaxProgress(@Nullable Integer maxProgress);

  @Nullable
  public Integer getMaxProgress() {
    return maxProgress;
  }

    public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

    public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return subtitle;
  }

    @NonNull
    public static PlayerControlsBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerControlsBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the controls' layout resource id and returns its binding; with attachToRoot
        // true the view is added to root.
        return ViewDataBinding.<PlayerControlsBinding5>inflateInternal(inflater, 2131558886, root, attachToRoot, component);
    }
}
