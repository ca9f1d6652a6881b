/*
 * Loads the thumbnail of a news detail header item into an image view. setNewsItem stores the
 * item, sets bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings takes
 * and clears the bits under the lock. When either bit is set, it passes the thumbnail to
 * loadUrlWithPlaceholders.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.news.NewsDetailItem;
import app.binding.ImageBindingAdaptersKt;

public class NewsImageBinding extends NewsItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        includedLayouts = null;
        viewIndexMap = null;
    }


    private long dirtyFlags = -1L;

    public NewsImageBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // There are two slots: the container at index 0 and the image view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIndexMap));
    }

    private NewsImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        this.imageView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Bit 2 makes the first bind run the image load even with no item set, so it passes a null
        // thumbnail.
        invalidateAll();
    }

    @Override
    public void setNewsItem(@Nullable NewsDetailItem.NewsDetailHeaderItem mNewsItem) {
        this.mNewsItem = mNewsItem;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 91 is taken, and it expects a NewsDetailHeaderItem; any other id returns false.
        if (91 == variableId) {
            setNewsItem((NewsDetailItem.NewsDetailHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock keeps any bits that a concurrent setNewsItem
            // sets, so they drive the next pass.
            this.dirtyFlags = 0;
        }
        NewsDetailItem.NewsDetailHeaderItem mNewsItem = this.mNewsItem;
        String newsItemThumbnail = null;
        // Mask 3 is the item bit 1 plus the invalidation bit 2; a null item yields a null
        // thumbnail.
        if ((dirtyFlags & 3L) != 0) {
            // read mNewsItem.thumbnail
            newsItemThumbnail = mNewsItem != null ? mNewsItem.getThumbnail() : null;
        }

        if ((dirtyFlags & 3L) != 0) {
            // The same drawable resource is fetched twice, once for each drawable argument, and
            // each fetch resolves it against the image view's context.
            ImageBindingAdaptersKt.loadUrlWithPlaceholders(this.imageView, newsItemThumbnail, AppCompatResources.getDrawable(this.imageView.getContext(), 2131231673), AppCompatResources.getDrawable(this.imageView.getContext(), 2131231673));
        }
    }
}
