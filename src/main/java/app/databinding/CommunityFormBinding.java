/*
 * Exposes a form layout's views as typed final fields and carries two bindable variables, a boxed
 * enabled flag and a CommunityInputViewModel, for the layout's expressions to read. Instances come
 * from inflate, which has ViewDataBinding.inflateInternal inflate the fixed layout and return the
 * concrete subclass. That subclass implements setViewModel, while getViewModel here returns the
 * stored field unchanged.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.textfield.TextInputEditText;

import jp.co.valvilio.nba.screen.menu.community.CommunityInputViewModel;

public abstract class CommunityFormBinding extends ViewDataBinding {
  @Bindable
  protected Boolean enabled;

  /**
   * Null until assigned; getViewModel hands it back as is.
   */
  @Bindable
  protected CommunityInputViewModel viewModel;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView emailView;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextView firstView;

  @NonNull
  public final TextView secondView;

  @NonNull
  public final TextView thirdView;

  @NonNull
  public final TextView fourthView;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextView errorView;

  /**
   * Stores each view the concrete subclass has already resolved in a final field, so the
   * references never change for the binding's lifetime.
   */
  protected CommunityFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, TextView nameView, TextView emailView, TextInputEditText inputField,
      TextView firstView, TextView secondView, TextView thirdView, TextView fourthView,
      LinearLayout formLayout, MediaRouteButton castButton, AppCompatSpinner spinner,
      TextView errorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nameView = nameView;
    this.emailView = emailView;
    this.inputField = inputField;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.formLayout = formLayout;
    this.castButton = castButton;
    this.spinner = spinner;
    this.errorView = errorView;
  }

  @NonNull
  public static CommunityFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommunityFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout and returns its binding; the type argument only
    // fixes the return type.
    return ViewDataBinding.<CommunityFormBinding>inflateInternal(inflater, 2131558531, root, attachToRoot, component);
  }

  /**
   * Abstract here, so how the new value is stored and rebound is decided by the concrete subclass.
   */
  public abstract void setViewModel(@Nullable CommunityInputViewModel viewModel);

  @Nullable
  public CommunityInputViewModel getViewModel() {
    return viewModel;
  }
}
