/*
 * Declares the typed views of one thread detail entry and the detail entry they display. The views
 * run from the thread author's icon, name, title and body to the related video card, favourite
 * checkbox, reply count, menu spinner and comment input. The protected constructor receives the
 * views in the subclass's array order and stores each under its field. The entry is written only
 * by the subclass's setViewModel and read back through getViewModel. The static inflate and bind
 * methods go through the data binding mapper for item_thread_detail, so callers get the concrete
 * subclass typed as this base.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.DateTextKt;
import app.binding.ImageBindingAdaptersKt;
import app.binding.ListSpinnerBindingAdaptersKt;
import app.binding.TextViewBindingKt;
import app.binding.ViewBindingsKt;
import app.favorite.FavoriteBindingAdapters;
import app.favorite.PlayableRolesMerger;
import app.favorite.ReadyCallbackRegistrar;
import app.model.DatetimeResponse;
import app.model.ThreadResponse;
import app.nba.model.PlayableRole;
import app.nba.model.PurchaseStatus;
import com.google.android.material.imageview.ShapeableImageView;
import com.nex3z.flowlayout.FlowLayout;
import java.util.ArrayList;
import java.util.Calendar;
import jp.co.valvilio.nba.generated.callback.OnClickListener;
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailItemViewModel;
import jp.co.valvilio.nba.screen.menu.community.CommunityThreadViewModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ListSpinner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of CommunityPostBinding (layout item_thread_detail), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads; the views it does not read are named as the thread detail screen reads them), and
 * the variables it overrides. The generated base was not in the tree.
 */
public abstract class CommentDetailBinding extends ViewDataBinding {
  @NonNull
  public final View videoIndicator;

  @NonNull
  public final View touchArea;

  @NonNull
  public final ImageButton postButton;

  @NonNull
  public final ListSpinner menuSpinner;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final FrameLayout favoriteFrame;

  @NonNull
  public final FlowLayout frameTags;

  @NonNull
  public final ShapeableImageView userIcon;

  @NonNull
  public final BounceCheckbox favoriteCheckbox;

  @NonNull
  public final ImageView relationThumbnail;

  @NonNull
  public final ShapeableImageView threadUserIcon;

  @NonNull
  public final TextView postedAtText;

  @NonNull
  public final TextView relationStreamLabel;

  @NonNull
  public final ImageView newBadge;

  @NonNull
  public final TextView replyCountText;

  @NonNull
  public final TextView threadUserNameText;

  @NonNull
  public final TextView threadBodyText;

  @NonNull
  public final TextView relationPublishAtText;

  @NonNull
  public final TextView relationTitleText;

  @NonNull
  public final TextView threadTitleText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView replyCountLabel;

  @NonNull
  public final CardView relationCard;

  /**
   * This field is named without the m prefix the other bindings use. It stays null until the
   * subclass's setViewModel stores an entry, and getViewModel returns it as stored.
   */
  @Bindable
  protected ThreadDetailItemViewModel.DetailEntry viewModel;

  /**
   * The assignments below run in a different order from the parameters, which has no effect
   * because each goes to the field of the same name. What matters is that the subclass passes
   * views in parameter order. Several parameters share a type (ten are TextViews), so a swap would
   * compile and mislabel views.
   */
  protected CommentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View videoIndicator, View touchArea, ImageButton postButton, ListSpinner menuSpinner, EditText commentInput, FrameLayout favoriteFrame, FlowLayout frameTags, ShapeableImageView userIcon, BounceCheckbox favoriteCheckbox, ImageView relationThumbnail, ShapeableImageView threadUserIcon, TextView postedAtText, TextView relationStreamLabel, ImageView newBadge, TextView replyCountText, TextView threadUserNameText, TextView threadBodyText, TextView relationPublishAtText, TextView relationTitleText, TextView threadTitleText, TextView userNameText, TextView replyCountLabel, CardView relationCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoIndicator = videoIndicator;
    this.newBadge = newBadge;
    this.postButton = postButton;
    this.menuSpinner = menuSpinner;
    this.replyCountLabel = replyCountLabel;
    this.favoriteFrame = favoriteFrame;
    this.frameTags = frameTags;
    this.userIcon = userIcon;
    this.favoriteCheckbox = favoriteCheckbox;
    this.relationThumbnail = relationThumbnail;
    this.threadUserIcon = threadUserIcon;
    this.postedAtText = postedAtText;
    this.relationStreamLabel = relationStreamLabel;
    this.touchArea = touchArea;
    this.replyCountText = replyCountText;
    this.threadUserNameText = threadUserNameText;
    this.threadBodyText = threadBodyText;
    this.relationPublishAtText = relationPublishAtText;
    this.relationTitleText = relationTitleText;
    this.threadTitleText = threadTitleText;
    this.userNameText = userNameText;
    this.commentInput = commentInput;
    this.relationCard = relationCard;
  }

  public abstract void setViewModel(@Nullable ThreadDetailItemViewModel.DetailEntry detailentry);

  @Nullable
  public ThreadDetailItemViewModel.DetailEntry getViewModel() {
    // Returns the stored entry itself, or null before setViewModel has run.
    return viewModel;
  }

  @NonNull
  public static CommentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null unless the app
    // registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_thread_detail. With attachToRoot false, as list adapters pass it, root only
    // supplies layout params and the row stays detached.
    return ViewDataBinding.<CommentDetailBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_thread_detail, root, attachToRoot, component);
  }

  public static CommentDetailBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_thread_detail instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_thread_detail, so the mapper
    // returns this layout's binding.
    return (CommentDetailBinding) bind(component, view, jp.co.valvilio.nba.R.layout.item_thread_detail);
  }
}
