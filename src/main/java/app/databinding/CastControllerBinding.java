/*
 * Binds view_cast_controller. A subclass passes in twenty-four views and implements the setters
 * for four bindable values: the media type, the connected and playing flags, and the cast state.
 * The getters return those fields as last stored, and both inflate methods create the binding
 * through inflateInternal. The flag accessors drop the cast prefix of their fields, so
 * setConnected writes castConnected and setPlaying writes castPlaying.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.cast.CastData;
import app.cast.ContentType;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

/**
 * Binding for view_cast_controller. It holds two separate seek bars: seekBar is the cast framework's
 * CastSeekBar, while castSeekBar is a plain SeekBar. Code driving progress must pick the right
 * one.
 */
public abstract class CastControllerBinding extends ViewDataBinding {
  /**
   * The four buttons share one type and come first in the constructor, so argument order alone
   * decides which button each field names.
   */
  @NonNull
  public final Button playButton;

  @NonNull
  public final Button pauseButton;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView artwork;

  @NonNull
  public final TextView subtitleText;

  /**
   * topFrame, bottomFrame, centerFrame, leftFrame, rightFrame and volumeFrame are all
   * FrameLayouts, so only argument position ties each one to its place in the layout.
   */
  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout centerFrame;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final CastSeekBar seekBar;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final FrameLayout volumeFrame;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final RelativeLayout controlsLayout;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar castSeekBar;

  @NonNull
  public final ImageView iconFour;

  /**
   * Holds whatever ContentType setCastMedia last received; it is null before the first call.
   */
  @Bindable
  protected ContentType castMedia;

  /**
   * Boxed, so getConnected can return null before the subclass setter has run; callers unboxing it
   * into a boolean must check for null first.
   */
  @Bindable
  protected Boolean castConnected;

  /**
   * Same null rule as castConnected, read through getPlaying.
   */
  @Bindable
  protected Boolean castPlaying;

  @Bindable
  protected CastData castState;

  /**
   * Each argument is stored as given, without checks, into a final field that cannot be replaced
   * after construction.
   */
  protected CastControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button playButton, Button pauseButton, Button stopButton, Button closeButton,
      TextView titleText, ImageView artwork, TextView subtitleText, FrameLayout topFrame,
      FrameLayout bottomFrame, FrameLayout centerFrame, TextView currentTime, CastSeekBar seekBar,
      FrameLayout leftFrame, FrameLayout rightFrame, TextView totalTime, FrameLayout volumeFrame,
      TextView volumeText, RelativeLayout controlsLayout, ImageView iconOne, ImageView iconTwo,
      ImageView iconThree, ProgressBar progressBar, SeekBar castSeekBar, ImageView iconFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.pauseButton = pauseButton;
    this.stopButton = stopButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.artwork = artwork;
    this.subtitleText = subtitleText;
    this.topFrame = topFrame;
    this.bottomFrame = bottomFrame;
    this.centerFrame = centerFrame;
    this.currentTime = currentTime;
    this.seekBar = seekBar;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.totalTime = totalTime;
    this.volumeFrame = volumeFrame;
    this.volumeText = volumeText;
    this.controlsLayout = controlsLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.progressBar = progressBar;
    this.castSeekBar = castSeekBar;
    this.iconFour = iconFour;
  }

  public abstract void setCastMedia(@Nullable ContentType castMedia);

  @Nullable
  public ContentType getCastMedia() {
    return castMedia;
  }

  public abstract void setConnected(@Nullable Boolean castConnected);

  @Nullable
  public Boolean getConnected() {
    return castConnected;
  }

  public abstract void setPlaying(@Nullable Boolean castPlaying);

  @Nullable
  public Boolean getPlaying() {
    return castPlaying;
  }

  public abstract void setCastState(@Nullable CastData castState);

  @Nullable
  public CastData getCastState() {
    return castState;
  }

  /**
   * Inflates view_cast_controller with the default binding component; root and attachToRoot follow
   * LayoutInflater rules.
   */
  @NonNull
  public static CastControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand for the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static CastControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_cast_controller; when root is null the view is not attached, regardless of
    // attachToRoot.
    return ViewDataBinding.<CastControllerBinding>inflateInternal(inflater, app.R.layout.view_cast_controller, root, attachToRoot, component);
  }
}
