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
 * Base of DownloadItemBinding2 (layout item_download_list), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class DownloadItemBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout date1;

  @NonNull
  public final jp.co.valvilio.nba.screen.view.CircleView divider1;

  @NonNull
  public final android.widget.ImageView date3;

  @NonNull
  public final android.widget.TextView date4;

  @NonNull
  public final android.widget.TextView date5;

  @NonNull
  public final android.widget.TextView mainLayout;

  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final jp.co.valvilio.nba.screen.download.DownloadProgressView statusLayout;

  @NonNull
  public final android.widget.FrameLayout date;

  @NonNull
  public final jp.co.valvilio.nba.screen.view.CircleView divider;

  @NonNull
  public final android.widget.ImageView days;

  @NonNull
  public final android.widget.TextView shortDate;

  @NonNull
  public final android.widget.TextView downloadedDate;

  @NonNull
  public final android.widget.TextView playbackDate;

  @NonNull
  public final android.widget.TextView progressView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout videoView;

  @NonNull
  public final android.widget.ImageView cardDownloadThumbnail;

  @NonNull
  public final android.widget.TextView sizeText;

  protected DownloadItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout date1, jp.co.valvilio.nba.screen.view.CircleView divider1, android.widget.ImageView date3, android.widget.TextView date4, android.widget.TextView date5, android.widget.TextView mainLayout, android.widget.ImageView imageView, jp.co.valvilio.nba.screen.download.DownloadProgressView statusLayout, android.widget.FrameLayout date, jp.co.valvilio.nba.screen.view.CircleView divider, android.widget.ImageView days, android.widget.TextView shortDate, android.widget.TextView downloadedDate, android.widget.TextView playbackDate, android.widget.TextView progressView, androidx.constraintlayout.widget.ConstraintLayout videoView, android.widget.ImageView cardDownloadThumbnail, android.widget.TextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date1 = date1;
    this.divider1 = divider1;
    this.date3 = date3;
    this.date4 = date4;
    this.date5 = date5;
    this.mainLayout = mainLayout;
    this.imageView = imageView;
    this.statusLayout = statusLayout;
    this.date = date;
    this.divider = divider;
    this.days = days;
    this.shortDate = shortDate;
    this.downloadedDate = downloadedDate;
    this.playbackDate = playbackDate;
    this.progressView = progressView;
    this.videoView = videoView;
    this.cardDownloadThumbnail = cardDownloadThumbnail;
    this.sizeText = sizeText;
  }

  @NonNull
  public static DownloadItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloadItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DownloadItemBindingBase>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_download_list, root, attachToRoot, component);
  }

  public static DownloadItemBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadItemBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (DownloadItemBindingBase) bind(component, view, jp.co.valvilio.nba.R.layout.item_download_list);
  }
}
