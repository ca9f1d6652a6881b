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
import jp.co.valvilio.nba.screen.menu.community.CommentItem;
import jp.co.valvilio.nba.screen.menu.community.CommunityThreadViewModel;
import jp.co.valvilio.nba.screen.view.BounceCheckbox;
import jp.co.valvilio.nba.screen.view.ListSpinner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of CommunityPostBinding (layout item_thread_detail), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class CommentDetailBinding extends ViewDataBinding {
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final ImageButton imageButton3;

  @NonNull
  public final ListSpinner listSpinner4;

  @NonNull
  public final EditText editText5;

  @NonNull
  public final FrameLayout frameLayout6;

  @NonNull
  public final FlowLayout flowLayout7;

  @NonNull
  public final ShapeableImageView shapeableImageView8;

  @NonNull
  public final BounceCheckbox bounceCheckbox9;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ShapeableImageView shapeableImageView11;

  @NonNull
  public final TextView replyCountLabel;

  @NonNull
  public final TextView postedAtText;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final CardView cardView23;

  @Bindable
  protected CommentItem.DetailEntry viewModel;

  protected CommentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View view1, View view2, ImageButton imageButton3, ListSpinner listSpinner4, EditText editText5, FrameLayout frameLayout6, FlowLayout flowLayout7, ShapeableImageView shapeableImageView8, BounceCheckbox bounceCheckbox9, ImageView imageView10, ShapeableImageView shapeableImageView11, TextView replyCountLabel, TextView postedAtText, ImageView imageView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, TextView textView21, TextView textView22, CardView cardView23) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view1 = view1;
    this.view2 = view2;
    this.imageButton3 = imageButton3;
    this.listSpinner4 = listSpinner4;
    this.editText5 = editText5;
    this.frameLayout6 = frameLayout6;
    this.flowLayout7 = flowLayout7;
    this.shapeableImageView8 = shapeableImageView8;
    this.bounceCheckbox9 = bounceCheckbox9;
    this.imageView10 = imageView10;
    this.shapeableImageView11 = shapeableImageView11;
    this.replyCountLabel = replyCountLabel;
    this.postedAtText = postedAtText;
    this.imageView14 = imageView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.cardView23 = cardView23;
  }

  public abstract void setViewModel(@Nullable CommentItem.DetailEntry detailentry);

  @NonNull
  public static CommentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommentDetailBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.item_thread_detail, root, attachToRoot, component);
  }

  public static CommentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommentDetailBinding) bind(component, view, jp.co.valvilio.nba.R.layout.item_thread_detail);
  }
}
