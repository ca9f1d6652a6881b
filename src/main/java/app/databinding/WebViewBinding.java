/*
 * Base binding for a web view screen with back and reload buttons, a container and the WebView
 * itself, plus two bindable variables: a visibility flag and an AgreementViewModel. Subclasses
 * implement the two setters, and each getter returns the matching stored field, which is null
 * until assigned.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.favoriteteam.AgreementViewModel;

public abstract class WebViewBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.Button reloadButton;
    @NonNull
    public final android.webkit.WebView webView;
    // variables
    @Bindable
    protected Boolean mVisibleFlag;
    @Bindable
    protected AgreementViewModel mWebState;

    /**
     * Stores the view references passed by the subclass after it mapped the inflated tree.
     */
    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backButton, android.widget.LinearLayout container, android.widget.Button reloadButton
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.container = container;
        this.reloadButton = reloadButton;
        this.webView = webView;
    }

    public abstract void setVisibleFlag(@Nullable Boolean VisibleFlag);

  @Nullable
  public Boolean getVisibleFlag() {
    // mVisibleFlag is a boxed Boolean that may be null, so callers must check it before unboxing.
    return mVisibleFlag;
  }

    public abstract void setWebState(@Nullable AgreementViewModel WebState);

  @Nullable
  public AgreementViewModel getWebState() {
    return mWebState;
  }

}
