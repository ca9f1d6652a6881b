/*
 * Holds typed references to a scrolling form with two checkboxes, a submit button and several
 * texts, plus a bindable MagazineSettingsViewModel. Callers pass the model to setViewModel, which
 * a concrete subclass implements to store it and bind its values into these views; getViewModel
 * returns the stored field. Instances come from the static inflate methods, which build the
 * binding from one fixed layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.favoriteteam.MagazineSettingsViewModel;

public abstract class SubmitFormBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ScrollView contentScroll;

  /**
   * Written by the subclass's setViewModel; null before a model is set.
   */
  @Bindable
  protected MagazineSettingsViewModel viewModel;

  protected SubmitFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, CheckBox agreeCheckBox, TextView titleText, CheckBox rememberCheckBox,
      TextView subtitleText, TextView messageText, TextView footerText, ScrollView contentScroll) {
    // The base class keeps the root view and the observable slot count; each view is stored
    // exactly as passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.agreeCheckBox = agreeCheckBox;
    this.titleText = titleText;
    this.rememberCheckBox = rememberCheckBox;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.footerText = footerText;
    this.contentScroll = contentScroll;
  }

  public abstract void setViewModel(@Nullable MagazineSettingsViewModel viewModel);

  @Nullable
  public MagazineSettingsViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SubmitFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SubmitFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<SubmitFormBinding>inflateInternal(inflater, 2131558576, root, attachToRoot, component);
  }
}
