/*
 * Abstract binding base holding a FrameLayout and an included app-bar binding, plus a bindable
 * comment view model that subclasses store through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.news.NewsCommentViewModel;

public abstract class NewsItemBinding extends ViewDataBinding {

    @NonNull
    public final AppBarBinding5 contentBinding;
    @NonNull
    public final FrameLayout frameLayout;
    @Bindable
    protected NewsCommentViewModel item;

    protected NewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout
        , AppBarBinding5 contentBinding
        ) {
        // The local field count sets how many observable fields a subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.contentBinding = contentBinding;
    }
    public abstract void setItem(@Nullable NewsCommentViewModel item);

    /**
     * Returns the item field, null until a subclass assigns it.
     */
    @Nullable
    public NewsCommentViewModel getItem() {
        return item;
    }
}
