/*
 * Keeps the views of one download list row so that other code can fill them. These are the away
 * and home team blocks, each with a background circle, logo, name and score, plus the date, play
 * time, progress view and text, status button, thumbnail and title. No bindable variable is
 * declared, so any data reaches these views only through code outside this class or through a
 * subclass's executeBindings. inflate creates a row from item_download_list, and bind attaches to
 * an existing row view. Both go through ViewDataBinding, which creates the binding class mapped to
 * that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.valvilio.nba.R;

/**
 * Base of DownloadItemBinding2 (layout item_download_list), written from it: the views in the order its constructor passes them
 * (away team, date, home team, play time, status button, thumbnail, title), named as DownloadListFragment reads them.
 * The generated base was not in the tree.
 */
public abstract class DownloadItemBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout awayTeam;

  @NonNull
  public final jp.co.valvilio.nba.screen.view.CircleView awayTeamBackground;

  @NonNull
  public final android.widget.ImageView awayTeamIconImage;

  @NonNull
  public final android.widget.TextView awayTeamName;

  @NonNull
  public final android.widget.TextView awayTeamScore;

  @NonNull
  public final android.widget.TextView date;

  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final jp.co.valvilio.nba.screen.download.DownloadProgressView progressView;

  @NonNull
  public final android.widget.FrameLayout homeTeam;

  @NonNull
  public final jp.co.valvilio.nba.screen.view.CircleView homeTeamBackground;

  @NonNull
  public final android.widget.ImageView homeTeamIconImage;

  @NonNull
  public final android.widget.TextView homeTeamName;

  @NonNull
  public final android.widget.TextView homeTeamScore;

  @NonNull
  public final android.widget.TextView playTime;

  @NonNull
  public final android.widget.TextView progressText;

  /**
   * The status button is a ConstraintLayout rather than a Button, so click handling is set on the
   * layout itself.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout statusButton;

  @NonNull
  public final android.widget.ImageView thumbnail;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Each argument is stored in the field of the same name, so a subclass must pass the views in
   * exactly this order. Several arguments share a type: two FrameLayouts, two CircleViews, three
   * ImageViews and eight TextViews. Swapping any of those still compiles but wires the wrong view,
   * for example a home score shown in the away slot.
   */
  protected DownloadItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout awayTeam, jp.co.valvilio.nba.screen.view.CircleView awayTeamBackground, android.widget.ImageView awayTeamIconImage, android.widget.TextView awayTeamName, android.widget.TextView awayTeamScore, android.widget.TextView date, android.widget.ImageView imageView, jp.co.valvilio.nba.screen.download.DownloadProgressView progressView, android.widget.FrameLayout homeTeam, jp.co.valvilio.nba.screen.view.CircleView homeTeamBackground, android.widget.ImageView homeTeamIconImage, android.widget.TextView homeTeamName, android.widget.TextView homeTeamScore, android.widget.TextView playTime, android.widget.TextView progressText, androidx.constraintlayout.widget.ConstraintLayout statusButton, android.widget.ImageView thumbnail, android.widget.TextView title) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass will watch.
    // This base watches none itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.awayTeam = awayTeam;
    this.awayTeamBackground = awayTeamBackground;
    this.awayTeamIconImage = awayTeamIconImage;
    this.awayTeamName = awayTeamName;
    this.awayTeamScore = awayTeamScore;
    this.date = date;
    this.imageView = imageView;
    this.progressView = progressView;
    this.homeTeam = homeTeam;
    this.homeTeamBackground = homeTeamBackground;
    this.homeTeamIconImage = homeTeamIconImage;
    this.homeTeamName = homeTeamName;
    this.homeTeamScore = homeTeamScore;
    this.playTime = playTime;
    this.progressText = progressText;
    this.statusButton = statusButton;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @NonNull
  public static DownloadItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the library's default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloadItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_download_list and returns the binding mapped to it, typed as
    // this base.
    return ViewDataBinding.<DownloadItemBindingBase>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_download_list, root, attachToRoot, component);
  }

  public static DownloadItemBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadItemBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class created for the view, so the view should come from
    // item_download_list.
    return (DownloadItemBindingBase) bind(component, view, jp.co.valvilio.nba.R.layout.item_download_list);
  }
}
