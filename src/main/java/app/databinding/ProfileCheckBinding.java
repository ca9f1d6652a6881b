/*
 * Declares a layout's views (a checkbox, two labels, a spacer, an avatar and a name) and four
 * bound variables: a thread model, a Calendar and two Boolean flags. A concrete subclass
 * implements every setter. This class stores the views once in its constructor and returns the
 * variable fields from plain getters. It has no inflate helper, so instances come only from a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.Calendar;

import app.model.ThreadResponse;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;

public abstract class ProfileCheckBinding extends ViewDataBinding {

  @NonNull
  public final BounceCheckbox checkbox;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subLabel;

  @NonNull
  public final Space spacer;

  @Bindable
  protected ThreadResponse.Thread profileModel;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected Calendar birthday;

  /**
   * Both flags are boxed Booleans, so either may be null as well as true or false; the getters
   * return them unchanged.
   */
  @Bindable
  protected Boolean maleFlag;

  @Bindable
  protected Boolean femaleFlag;

  protected ProfileCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BounceCheckbox checkbox, TextView label, TextView subLabel, Space spacer,
      ShapeableImageView avatar, TextView nameText) {
    // The observed-field count goes to ViewDataBinding; the six views are stored exactly as
    // passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.label = label;
    this.subLabel = subLabel;
    this.spacer = spacer;
    this.avatar = avatar;
    this.nameText = nameText;
  }

  /**
   * Abstract, so how the model reaches the views is decided in the subclass; getProfileModel only
   * reads the field.
   */
  public abstract void setProfileModel(@Nullable ThreadResponse.Thread profileModel);

  @Nullable
  public ThreadResponse.Thread getProfileModel() {
    return profileModel;
  }

  public abstract void setBirthday(@Nullable Calendar birthday);

  @Nullable
  public Calendar getBirthday() {
    return birthday;
  }

  public abstract void setMaleFlag(@Nullable Boolean maleFlag);

  @Nullable
  public Boolean getMaleFlag() {
    return maleFlag;
  }

  public abstract void setFemaleFlag(@Nullable Boolean femaleFlag);

  @Nullable
  public Boolean getFemaleFlag() {
    return femaleFlag;
  }
}
