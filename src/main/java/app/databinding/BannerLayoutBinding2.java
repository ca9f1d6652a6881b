/*
 * Abstract binding for the banner_layout resource. It holds two FrameLayout slots, a title text
 * view and a bindable GameInfoModel that a concrete subclass stores through setModel. Both static
 * inflate methods end in ViewDataBinding.inflateInternal, which returns the binding registered for
 * that layout id.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.nba.model.GameInfoModel;

public abstract class BannerLayoutBinding2 extends ViewDataBinding {
  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final AppCompatTextView titleText;

  @Bindable
  protected GameInfoModel mModel;

  protected BannerLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout leftFrame, FrameLayout rightFrame, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    // leftFrame and rightFrame share a type, so a subclass that passes them in swapped order still
    // compiles but wires the wrong frames.
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.titleText = titleText;
  }

  public abstract void setModel(@Nullable GameInfoModel gameInfoModel);

  @Nullable
  public GameInfoModel getModel() {
    // Returns whatever mModel holds, which is null until something assigns it.
    return mModel;
  }

  @NonNull
  public static BannerLayoutBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent returns null unless a default component was installed through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.banner_layout, root, attachToRoot, component);
  }
}
