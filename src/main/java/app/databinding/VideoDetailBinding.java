/*
 * Holds the views and bindable variables of the video detail screen layout. A subclass maps the
 * layout's views and hands them to the protected constructor, which stores each one once. It also
 * implements the abstract setters and setVariable, which decide how a new variable value reaches
 * the views. Three nullable variables live here: the favourite flag, the view model and the
 * full-screen flag. Their getters return whatever was last stored. The static inflate and bind
 * methods create or look up the subclass through the data binding library for this layout id.
 */
package app.databinding;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.binding.DateTextKt;
import app.binding.TextViewBindingKt;
import app.favorite.PlayableRolesMerger;
import app.model.VideoResponse2;
import app.nba.model.PlayableRole;
import app.view.binding.ChangeHighlightBindings;
import app.view.binding.ObservableBottomScrollViewBindings;
import com.nex3z.flowlayout.FlowLayout;
import java.util.List;
import jp.co.valvilio.nba.generated.callback.OnRefreshListener;
import jp.co.valvilio.nba.screen.download.DownloadProgressView;
import jp.co.valvilio.nba.screen.video.VideoDetailCommentViewModel;
import jp.co.valvilio.nba.screen.video.VideoViewModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ChangeHighlightView;
import jp.co.valvilio.nba.screen.view.FitChildViewSizeFrameLayout;
import jp.co.valvilio.nba.screen.view.ObservableBottomScrollView;
import kotlin.Pair;

/**
 * Base of VideoFragmentBinding (layout fragment_video_detail), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads; the views it does not read are named as VideoDetailFragment reads them), and the
 * variables it overrides. The generated base was not in the tree.
 */
public abstract class VideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView unavailableImage;

  @NonNull
  public final BounceCheckbox checkbox;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ChangeHighlightView highlightStart;

  @NonNull
  public final ChangeHighlightView highlightEnd;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView commentList;

  /**
   * This field is the binding object of an included layout, not a view. Reach the footer's views
   * through that binding's own fields.
   */
  @NonNull
  public final SearchBarBinding commentFooter;

  @NonNull
  public final LinearLayout commentPostView;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final FitChildViewSizeFrameLayout contentContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final DownloadProgressView downloadProgress;

  @NonNull
  public final ConstraintLayout downloadButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView noRelatedText;

  @NonNull
  public final RecyclerView relatedVideoList;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final ObservableBottomScrollView scrollView;

  @NonNull
  public final FlowLayout tagContainer;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final TextView textView32;

  /**
   * The base never writes this field; it stays null until the subclass's setFavorite stores a
   * value.
   */
  @Bindable
  protected Boolean mFavorite;

  /**
   * Like mFavorite, this field is null until the subclass's setViewModel stores a value.
   */
  @Bindable
  protected VideoViewModel mViewModel;

  /**
   * The parameter order is the contract with the subclass. Views of the same type in swapped
   * positions still compile but fill the wrong fields.
   */
  protected VideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frame, ImageView unavailableImage, BounceCheckbox checkbox, ImageView shareButton, ChangeHighlightView highlightStart, ChangeHighlightView highlightEnd, TextView endTimeText, TextView emptyText, RecyclerView commentList, SearchBarBinding commentFooter, LinearLayout commentPostView, LinearLayout linearLayout12, FitChildViewSizeFrameLayout contentContainer, TextView descriptionText, ImageView closeButton, DownloadProgressView downloadProgress, ConstraintLayout downloadButton, ProgressBar progressBar, SwipeRefreshLayout refreshLayout, TextView noRelatedText, RecyclerView relatedVideoList, TextView warningText, TextView noticeText, ObservableBottomScrollView scrollView, FlowLayout tagContainer, TextView currentTimeText, TextView titleText, TextView toolbarTitle, TextView textView29, Toolbar toolbar, MediaRouteButton castButton, TextView textView32) {
    // The library's constructor receives the count of observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.unavailableImage = unavailableImage;
    this.checkbox = checkbox;
    this.shareButton = shareButton;
    this.highlightStart = highlightStart;
    this.highlightEnd = highlightEnd;
    this.endTimeText = endTimeText;
    this.emptyText = emptyText;
    this.commentList = commentList;
    this.commentFooter = commentFooter;
    this.commentPostView = commentPostView;
    this.linearLayout12 = linearLayout12;
    this.contentContainer = contentContainer;
    this.descriptionText = descriptionText;
    this.closeButton = closeButton;
    this.downloadProgress = downloadProgress;
    this.downloadButton = downloadButton;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.noRelatedText = noRelatedText;
    this.relatedVideoList = relatedVideoList;
    this.warningText = warningText;
    this.noticeText = noticeText;
    this.scrollView = scrollView;
    this.tagContainer = tagContainer;
    this.currentTimeText = currentTimeText;
    this.titleText = titleText;
    this.toolbarTitle = toolbarTitle;
    this.textView29 = textView29;
    this.toolbar = toolbar;
    this.castButton = castButton;
    this.textView32 = textView32;
  }

  /**
   * Declared abstract, so a value reaches mFavorite only through the subclass's implementation. A
   * null argument is allowed.
   */
  public abstract void setFavorite(@Nullable Boolean Favorite);

  @Nullable
  public Boolean getFavorite() {
    // Returns null until setFavorite has stored a value.
    return mFavorite;
  }

  /**
   * Declared abstract; only the subclass's implementation stores the value in mViewModel.
   */
  public abstract void setViewModel(@Nullable VideoViewModel ViewModel);

  /**
   * Whether the player fills the screen; the video detail screen sets it on rotation and by the full-screen button. The
   * layout reads it as variable BR.isFullscreen (39), which the binding sets through setFavorite.
   */
  @Bindable
  protected Boolean isFullscreen;

  /**
   * The field is stored first and setVariable is called second, so the subclass's dispatch can
   * read the new value. The boolean returned by setVariable is ignored: if the subclass does not
   * handle this id, only the stored field changes.
   */
  public void setIsFullscreen(@Nullable Boolean isFullscreen) {
    this.isFullscreen = isFullscreen;
    setVariable(BR.isFullscreen, isFullscreen);
  }

  @Nullable
  public Boolean getIsFullscreen() {
    // Reports the last value passed to setIsFullscreen, whether or not setVariable acted on it.
    return isFullscreen;
  }

  @Nullable
  public VideoViewModel getViewModel() {
    // Returns null until setViewModel has stored a value.
    return mViewModel;
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the component the app registered, or null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding the library creates for it.
    return ViewDataBinding.<VideoDetailBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.fragment_video_detail, root, attachToRoot, component);
  }

  public static VideoDetailBinding bind(@NonNull View view) {
    // This overload also uses the default component, like the short inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns the binding already held by the view or creates one for this layout; the
    // result is cast to this base type.
    return (VideoDetailBinding) bind(component, view, jp.co.valvilio.nba.R.layout.fragment_video_detail);
  }
}
