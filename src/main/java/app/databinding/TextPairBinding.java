/*
 * Declares title and subtitle text views plus three bindable strings, title, subtitle and detail,
 * whose setters a subclass implements; each getter returns whatever its field currently holds.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Protected, so subclass setters can store the values that the public getters return.
   */
  @Bindable
  protected String mTitleValue;

  @Bindable
  protected String mSubtitleValue;

  /**
   * No TextView field declared here pairs with this value, unlike title and subtitle.
   */
  @Bindable
  protected String mDetailValue;

  protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setTitle(@Nullable String value);

  @Nullable
  public String getTitle() {
    return mTitleValue;
  }

  public abstract void setSubtitle(@Nullable String value);

  @Nullable
  public String getSubtitle() {
    return mSubtitleValue;
  }

  public abstract void setDetail(@Nullable String value);

  @Nullable
  public String getDetail() {
    return mDetailValue;
  }
}
