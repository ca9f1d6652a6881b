/*
 * Holds final references to an app bar layout, logo image, title text, toolbar and content frame,
 * which a subclass constructor passes in already located. It declares no bindable variables and no
 * inflate helper, so instances come only from a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding4 extends ViewDataBinding {

  @NonNull
  public final AppBarLayout headerAppBar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout contentFrame;

  protected AppBarBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout headerAppBar, ImageView logoImage, TextView titleView, Toolbar toolbar,
      FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerAppBar = headerAppBar;
    this.logoImage = logoImage;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.contentFrame = contentFrame;
  }
}
