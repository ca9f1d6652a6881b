/*
 * Declares the binding type for a search screen. It exposes back, clear and filter buttons, a text
 * input, a message text, a progress bar and a results RecyclerView, along with a bindable
 * SearchViewModel. The concrete subclass implements setViewModel. The static inflate methods
 * create an instance from a fixed layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ImageView filterButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView resultsList;
    /**
     * Keeps the views handed over by the concrete subclass. The local field count goes to
     * ViewDataBinding.
     */
    protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton, ImageView clearButton, EditText searchInput, TextView messageText, ImageView filterButton, ProgressBar progressBar, RecyclerView resultsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
        this.messageText = messageText;
        this.filterButton = filterButton;
        this.progressBar = progressBar;
        this.resultsList = resultsList;
    }
    @Nullable
    public jp.co.valvilio.nba.screen.search.SearchViewModel getViewModel() {
        // getViewModel reads the searchViewModel field, so subclass setters must write that field
        // for the getter to see the value.
        return searchViewModel;
    }
    /**
     * Implemented by the concrete binding class for this layout.
     */
    public abstract void setViewModel(@Nullable jp.co.valvilio.nba.screen.search.SearchViewModel viewModel);
    @Bindable
    protected jp.co.valvilio.nba.screen.search.SearchViewModel searchViewModel;

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component. With attachToRoot false, root only
    // supplies the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource id through inflateInternal and returns it typed as this
    // binding.
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, 2131558585, root, attachToRoot, component);
  }

}
