/*
 * Binds the download item layout by placing the root card and eighteen id-matched child views into
 * a 19-slot array and passing them to the base class. The binding declares no variables and
 * observes nothing. Each rebind therefore only clears the dirty flag, and that flag is read and
 * written under the instance lock.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DownloadItemBinding2 extends DownloadItemBindingBase  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    static {
        includedLayouts = null;
        // Each value is the slot in the 19-entry bindings array where mapBindings stores the view
        // with that id. Slot 0 is kept for the root card, so these slots run 1 to 18 and must stay
        // unique.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(jp.co.valvilio.nba.R.id.cardDownloadThumbnail, 1);
        viewIds.put(jp.co.valvilio.nba.R.id.imageView, 2);
        viewIds.put(jp.co.valvilio.nba.R.id.videoView, 3);
        viewIds.put(jp.co.valvilio.nba.R.id.date1, 4);
        viewIds.put(jp.co.valvilio.nba.R.id.divider1, 5);
        viewIds.put(jp.co.valvilio.nba.R.id.date3, 6);
        viewIds.put(jp.co.valvilio.nba.R.id.date4, 7);
        viewIds.put(jp.co.valvilio.nba.R.id.date5, 8);
        viewIds.put(jp.co.valvilio.nba.R.id.playbackDate, 9);
        viewIds.put(jp.co.valvilio.nba.R.id.downloadedDate, 10);
        viewIds.put(jp.co.valvilio.nba.R.id.shortDate, 11);
        viewIds.put(jp.co.valvilio.nba.R.id.date, 12);
        viewIds.put(jp.co.valvilio.nba.R.id.divider, 13);
        viewIds.put(jp.co.valvilio.nba.R.id.days, 14);
        viewIds.put(jp.co.valvilio.nba.R.id.progressView, 15);
        viewIds.put(jp.co.valvilio.nba.R.id.statusLayout, 16);
        viewIds.put(jp.co.valvilio.nba.R.id.sizeText, 17);
        viewIds.put(jp.co.valvilio.nba.R.id.mainLayout, 18);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardDownloadTumb;

    public DownloadItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 19 must cover slot 0 plus the highest slot in viewIds, 18. A smaller count
        // would leave id-matched views without a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, viewIds));
    }
    private DownloadItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the order of the base constructor's parameters, not in slot order:
        // slot 4 comes first and slot 0 is kept for cardDownloadTumb. The leading 0 is the number
        // of observed local fields, which is consistent with onFieldChange never handling one.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (jp.co.valvilio.nba.screen.view.CircleView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (jp.co.valvilio.nba.screen.download.DownloadProgressView) bindings[16]
            , (android.widget.FrameLayout) bindings[12]
            , (jp.co.valvilio.nba.screen.view.CircleView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[17]
            );
        this.cardDownloadTumb = (androidx.cardview.widget.CardView) bindings[0];
        // The tag is cleared once mapBindings has placed the card in slot 0.
        this.cardDownloadTumb.setTag(null);
        setRootTag(root);
        // This overwrites the all-ones field initializer with the single invalidate-all bit and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings first runs, because
            // invalidateAll sets the flag and only executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
