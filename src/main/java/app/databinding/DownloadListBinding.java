/*
 * Keeps the list view and the text view of layout fragment_vod_source_list, together with the
 * DownloadViewModel2 that a subclass binds them to. The subclass implements setDownloadModel and
 * stores the model in downloadModel, and getDownloadModel reads it back. inflate creates the views
 * and bind wraps views that already exist. Both rely on ViewDataBinding to create the binding
 * class mapped to that layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import jp.co.valvilio.nba.screen.download.DownloadViewModel2;

/**
 * Base of DownloadProgressBinding (layout fragment_vod_source_list), written from it: the views in the order its constructor passes them (names from
 * the ids it maps or the fields it reads), and the variables it overrides. The generated base was not in the tree.
 */
public abstract class DownloadListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView1;

  @NonNull
  public final android.widget.TextView textView2;

  /**
   * This stays null until a subclass's setDownloadModel stores a model here, and getDownloadModel
   * returns it unchanged.
   */
  @Bindable
  protected DownloadViewModel2 downloadModel;

  /**
   * The two views are stored in the order given, list first and text second. A subclass must keep
   * that order.
   */
  protected DownloadListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView1, android.widget.TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView1 = recyclerView1;
    this.textView2 = textView2;
  }

  /**
   * The parameter is nullable, so implementations must accept null and bind the views with no
   * model.
   */
  public abstract void setDownloadModel(@Nullable DownloadViewModel2 DownloadModel);

  @Nullable
  public DownloadViewModel2 getDownloadModel() {
    return downloadModel;
  }

  @NonNull
  public static DownloadListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DownloadListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_vod_source_list and returns its mapped binding, typed as
    // this base.
    return ViewDataBinding.<DownloadListBinding>inflateInternal(inflater, jp.co.valvilio.nba.R.layout.fragment_vod_source_list, root, attachToRoot, component);
  }

  public static DownloadListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is created, so the view should come from
    // fragment_vod_source_list.
    return (DownloadListBinding) bind(component, view, jp.co.valvilio.nba.R.layout.fragment_vod_source_list);
  }
}
