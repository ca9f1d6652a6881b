package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import jp.co.valvilio.nba.R;
import jp.co.valvilio.nba.screen.news.NewsCommentViewModel;

/**
 * Base of NewsLoadingBinding (layout activity_news_detail), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class NewsLoadingBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameLayout toolbarShadow;

  @NonNull
  public final AppBarBinding5 appBarBinding;

  @Bindable
  protected NewsCommentViewModel viewModel;

  protected NewsLoadingBindingBase(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout toolbarShadow, AppBarBinding5 appBarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarShadow = toolbarShadow;
    this.appBarBinding = appBarBinding;
  }

  public abstract void setItem(@Nullable NewsCommentViewModel item);

  public abstract void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner);

  @NonNull
  public static NewsLoadingBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsLoadingBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsLoadingBindingBase>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.activity_news_detail, root, attachToRoot, component);
  }

  public static NewsLoadingBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsLoadingBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (NewsLoadingBindingBase) bind(component, view, jp.co.valvilio.nba.R.layout.activity_news_detail);
  }
}
