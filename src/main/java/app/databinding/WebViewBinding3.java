/*
 * Exposes a web view, a toolbar layout and back, forward and refresh image buttons from one
 * inflated layout, plus one @Bindable loading-state variable. Callers obtain an instance through
 * inflate and then call the abstract setViewModel. getViewModel returns only what sits in the
 * protected field, which is null before anything is stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.webview.WebViewFragment;

public abstract class WebViewBinding3 extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ConstraintLayout toolbar;
    @NonNull
    public final ImageButton forwardButton;
    @NonNull
    public final ImageButton refreshButton;
    @NonNull
    public final WebView webView;
    @Bindable
    protected WebViewFragment.LoadingState viewModel;

    protected WebViewBinding3(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, ConstraintLayout toolbar, ImageButton forwardButton, ImageButton refreshButton, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.toolbar = toolbar;
        this.forwardButton = forwardButton;
        this.refreshButton = refreshButton;
        this.webView = webView;
    }

    @NonNull
    public static WebViewBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the library's default binding component to the four-argument overload.
        return WebViewBinding3.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebViewBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The library inflates the fixed layout resource and returns the concrete binding for it.
        // Root provides layout params and becomes the parent only when attachToRoot is true.
        return ViewDataBinding.<WebViewBinding3>inflateInternal(inflater, 2131558615, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable WebViewFragment.LoadingState viewModel);

  @Nullable
  public WebViewFragment.LoadingState getViewModel() {
    return viewModel;
  }
}
