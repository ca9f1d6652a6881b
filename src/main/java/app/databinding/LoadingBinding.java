/*
 * Binds a loading layout to a nullable Boolean playing flag: when bindings run, the progress view
 * is shown if playing is true and made invisible if it is false or null. Setters OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, and it touches the view only when a relevant bit is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import app.cast.CastData;

public class LoadingBinding extends LoadingItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with these ids are located by id into bindings slots 2–4; slots 0 and 1 are the
        // root and progress views, found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.soundBarBelow, 2);
        sViewsWithIds.put(R.id.airplay, 3);
        sViewsWithIds.put(R.id.pip, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LoadingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a five-slot array, indexes 0 through
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots feed the parent constructor in its parameter order: slot 2 as an ImageView, 3 as a
        // TextView, 1 as the ProgressBar and 4 as an ImageView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the binding tags that mapBindings used to locate these two views.
        this.rootLayout.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts as all ones, but the constructor's call replaces it with 0x4.
                // 0x4 lies inside the 0x6 mask checked in executeBindings, so the first pass
                // always sets the progress visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Binding variable id 44 goes to setPlaying and 7 to setCastState; any other id returns
        // false, which tells the caller the variable does not belong to this layout.
        if (44 == variableId) {
            setPlaying((Boolean) variable);
        }
        else if (7 == variableId) {
            setCastState((app.cast.CastData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCastState(@Nullable CastData castState) {
        this.castState = castState;
    }

    @Override
    public void setPlaying(@Nullable Boolean Playing) {
        // Bit 0x2 marks playing as changed; notifying id 44 informs property observers, and
        // requestRebind schedules executeBindings.
        this.playing = Playing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter that runs during this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean playing = this.playing;
        int androidxDatabindingViewDataBindingSafeUnboxPlayingIntAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = 0;

        // Example: setPlaying(null) sets 0x2. Here 0x2 & 0x6 is non-zero, safeUnbox(null) gives
        // false, and progress becomes INVISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
                boolean playingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(playing);
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= playingUnboxed ? 0x10L : 0x8L;
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(playing)?View.VISIBLE:View.INVISIBLE
                androidxDatabindingViewDataBindingSafeUnboxPlayingIntAndroidViewViewINVISIBLEAndroidViewViewVISIBLE = playingUnboxed ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.progress.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlayingIntAndroidViewViewINVISIBLEAndroidViewViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
