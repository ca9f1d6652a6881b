/*
 * Drives the cast controller's visibility and artwork from four nullable fields: castConnected,
 * castState, castPlaying and castMedia. Each setter stores its value, ORs in one bit (0x1, 0x2,
 * 0x4, 0x8 in that order), notifies its property id and requests a rebind; invalidateAll sets 0x10
 * instead. executeBindings snapshots and clears the bits and recomputes only the groups whose mask
 * they meet: artwork and live icon on 0x12, progress and center frame on 0x14, title and volume
 * text on 0x1b. Higher bits live only in its local copy and steer its later branches.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import app.binding.ImageBindingAdaptersKt;
import app.cast.CastData;
import app.cast.ContentType;

public class PlayerControlsBinding extends CastControllerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views are located by id into bindings slots 7–24; slots 0–6 are found by their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.back_10, 8);
        sViewsWithIds.put(R.id.back_10_second, 9);
        sViewsWithIds.put(R.id.next_10_second, 10);
        sViewsWithIds.put(R.id.next_10, 11);
        sViewsWithIds.put(R.id.airplay, 12);
        sViewsWithIds.put(R.id.captions, 13);
        sViewsWithIds.put(R.id.definition, 14);
        sViewsWithIds.put(R.id.live_position, 15);
        sViewsWithIds.put(R.id.seek_bar, 16);
        sViewsWithIds.put(R.id.lang, 17);
        sViewsWithIds.put(R.id.languages_layout, 18);
        sViewsWithIds.put(R.id.volume, 19);
        sViewsWithIds.put(R.id.volume_level, 20);
        sViewsWithIds.put(R.id.audio_channel_layout, 21);
        sViewsWithIds.put(R.id.full_control, 22);
        sViewsWithIds.put(R.id.fullscreen, 23);
        sViewsWithIds.put(R.id.pip, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PlayerControlsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots cover indexes 0 through 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private PlayerControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.gms.cast.framework.media.widget.CastSeekBar) bindings[20]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.SeekBar) bindings[21]
            , (android.widget.ImageView) bindings[24]
            );
        // Removes the binding tags of the six tagged child views and the root now that mapBindings
        // has located them.
        this.titleText.setTag(null);
        this.artwork.setTag(null);
        this.centerFrame.setTag(null);
        this.volumeText.setTag(null);
        this.iconOne.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every group mask (0x12, 0x14, 0x1b), so a full invalidation
                // refreshes every bound view.
                mDirtyFlags = 0x10L;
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
        // Variable ids route to setters: 49 to setPlaying, 7 to setCastState, 44 to setConnected
        // and 11 to setCastMedia; any other id returns false.
        if (49 == variableId) {
            setPlaying((Boolean) variable);
        }
        else if (7 == variableId) {
            setCastState((app.cast.CastData) variable);
        }
        else if (44 == variableId) {
            setConnected((Boolean) variable);
        }
        else if (11 == variableId) {
            setCastMedia((ContentType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaying(@Nullable Boolean Playing) {
        // Stores into castConnected under bit 0x1 and property id 49; the title and volume group
        // reads this value.
        this.castConnected = Playing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    /**
     * castState feeds both the artwork group (0x12) and the title and volume group (0x1b).
     */
    @Override
    public void setCastState(@Nullable CastData castState) {
        this.castState = castState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setConnected(@Nullable Boolean connected) {
        // Stores into castPlaying under bit 0x4 and property id 44; only the progress and
        // center-frame group reads this value.
        this.castPlaying = connected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setCastMedia(@Nullable ContentType castMedia) {
        this.castMedia = castMedia;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a setter that runs during this pass
        // leaves its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean castConnected = this.castConnected;
        CastData castState = this.castState;
        java.lang.Boolean castPlaying = this.castPlaying;
        ContentType castMedia = this.castMedia;
        int titleTextVisibility = 0;
        String castStateCastImageUrl = null;
        int iconOneVisibility = 0;
        int progressBarVisibility = 0;
        int centerFrameVisibility = 0;
        boolean castMediaIsGame = false;
        boolean notCastMediaIsGame = false;
        boolean gameAndConnected = false;
        boolean castStateIsUpcoming = false;
        boolean upcoming = false;
        boolean notGameAndUpcoming = false;
        boolean notConnected = false;
        int volumeTextVisibility = 0;
        int notConnectedVisibility = 0;

        // A null castState gives a null image URL and a hidden live icon.
        if ((dirtyFlags & 0x12L) != 0) {
            boolean castStateIsLiveNow = false;
            if (castState != null) {
                // read castState.castImageUrl
                castStateCastImageUrl = castState.getCastImageURL();
                // read castState.isLiveNow
                castStateIsLiveNow = castState.isLiveNow();
            }
            boolean liveNow = androidx.databinding.ViewDataBinding.safeUnbox(castStateIsLiveNow);
            if ((dirtyFlags & 0x12L) != 0) {
                dirtyFlags |= liveNow ? 0x10000L : 0x8000L;
            }
            iconOneVisibility = liveNow ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            boolean playing = androidx.databinding.ViewDataBinding.safeUnbox(castPlaying);
            if ((dirtyFlags & 0x14L) != 0) {
                dirtyFlags |= playing ? 0x100100L : 0x80080L;
            }
            // The progress bar and the center frame are opposites. While playing, the spinner
            // shows and the frame is INVISIBLE; otherwise the spinner is GONE and the frame shows.
            progressBarVisibility = playing ? android.view.View.VISIBLE : android.view.View.GONE;
            centerFrameVisibility = playing ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }
        // A null castMedia counts as not a game. The bits set here choose which of the next two
        // blocks runs: 0x1000 for a game, 0x40 for any other media.
        if ((dirtyFlags & 0x1bL) != 0) {
            // read castMedia.isGame
            castMediaIsGame = androidx.databinding.ViewDataBinding.safeUnbox(castMedia != null ? castMedia.isGame() : false);
            if ((dirtyFlags & 0x1bL) != 0) {
                dirtyFlags |= castMediaIsGame ? 0x1000L : 0x800L;
            }
            notCastMediaIsGame = !castMediaIsGame;
            if ((dirtyFlags & 0x1bL) != 0) {
                dirtyFlags |= notCastMediaIsGame ? 0x40L : 0x20L;
            }
        }
        // The connected flag is read here only for a game; for other media, gameAndConnected is
        // forced false below.
        if ((dirtyFlags & 0x1000L) != 0) {
            gameAndConnected = androidx.databinding.ViewDataBinding.safeUnbox(castConnected);
        }
        // For non-game media, the upcoming flag is read here; for a game, it is read later and
        // only on the connected or disconnected path that needs it.
        if ((dirtyFlags & 0x40L) != 0) {
            if (castState != null) {
                // read castState.isUpcoming
                castStateIsUpcoming = castState.isUpcoming();
            }
            upcoming = androidx.databinding.ViewDataBinding.safeUnbox(castStateIsUpcoming);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // !castMedia.isGame && castState.isUpcoming
            notGameAndUpcoming = notCastMediaIsGame ? upcoming : false;
            // castMedia.isGame && castConnected
            if (!castMediaIsGame) {
                gameAndConnected = false;
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                dirtyFlags |= notGameAndUpcoming ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                dirtyFlags |= gameAndConnected ? 0x1000000L : 0x800000L;
            }
        } else {
            notGameAndUpcoming = false;
            gameAndConnected = false;
        }
        // 0x2000 means notGameAndUpcoming is false, so the title falls back to the not-connected
        // rule computed from here.
        if ((dirtyFlags & 0x2000L) != 0) {
            notConnected = !androidx.databinding.ViewDataBinding.safeUnbox(castConnected);
            if ((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= notConnected ? 0x40000L : 0x20000L;
            }
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (castState != null) {
                castStateIsUpcoming = castState.isUpcoming();
            }
            upcoming = androidx.databinding.ViewDataBinding.safeUnbox(castStateIsUpcoming);
        }
        // volumeText is VISIBLE only for a connected game whose castState is upcoming, and GONE in
        // every other case.
        if ((dirtyFlags & 0x1bL) != 0) {
            boolean gameConnectedAndUpcoming = gameAndConnected ? upcoming : false;
            if ((dirtyFlags & 0x1bL) != 0) {
                dirtyFlags |= gameConnectedAndUpcoming ? 0x400000L : 0x200000L;
            }
            volumeTextVisibility = gameConnectedAndUpcoming ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // On the disconnected path the upcoming flag is read again, since for a game it has not
        // been read yet.
        if ((dirtyFlags & 0x40000L) != 0) {
            upcoming = androidx.databinding.ViewDataBinding.safeUnbox(castState != null ? castState.isUpcoming() : castStateIsUpcoming);
        }
        // notConnectedVisibility is VISIBLE only when disconnected and upcoming; when connected,
        // upcoming is cleared first.
        if ((dirtyFlags & 0x2000L) != 0) {
            // !castConnected && castState.isUpcoming
            if (!notConnected) {
                upcoming = false;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= upcoming ? 0x400L : 0x200L;
            }
            notConnectedVisibility = upcoming ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // When notGameAndUpcoming is true, titleTextVisibility keeps its initial 0, which is
        // View.VISIBLE. Worked case: a connected game that is upcoming gives gameAndConnected
        // true, so volumeText becomes VISIBLE; notConnected is false, so upcoming is cleared and
        // titleText becomes INVISIBLE. The same state while disconnected swaps them: volumeText is
        // GONE and titleText is VISIBLE.
        if ((dirtyFlags & 0x1bL) != 0 && !notGameAndUpcoming) {
            titleTextVisibility = notConnectedVisibility;
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.titleText.setVisibility(titleTextVisibility);
            this.volumeText.setVisibility(volumeTextVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // loadUrl receives null for the URL when castState is null.
            ImageBindingAdaptersKt.loadUrl(this.artwork, castStateCastImageUrl);
            this.iconOne.setVisibility(iconOneVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.centerFrame.setVisibility(centerFrameVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
