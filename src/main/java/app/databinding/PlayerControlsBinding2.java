/*
 * Holds typed references to a media player control overlay. It covers transport buttons for
 * previous, next, rewind and fast-forward, time and title texts, a media3 DefaultTimeBar, artwork
 * and settings icons, and several FrameLayout and RelativeLayout containers. It declares no
 * bindable variables and no inflate helpers. A concrete subclass locates the views and passes them
 * to the protected constructor, which copies each one into its public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.DefaultTimeBar;

public abstract class PlayerControlsBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView artwork;

    @NonNull
    public final Button fastForwardButton;

    @NonNull
    public final TextView currentTimeText;

    @NonNull
    public final FrameLayout fullscreenContainer;

    @NonNull
    public final ImageView fullscreenIcon;

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final TextView liveText;

    @NonNull
    public final FrameLayout muteContainer;

    @NonNull
    public final FrameLayout playPauseContainer;

    @NonNull
    public final Button previousButton;

    @NonNull
    public final TextView separatorText;

    @NonNull
    public final Button rewindButton;

    @NonNull
    public final ImageView settingsIcon;

    @NonNull
    public final TextView subtitleText;

    /**
     * DefaultTimeBar is the media3 UI seek bar; keeping it as a field lets callers reach it
     * without a view lookup.
     */
    @NonNull
    public final DefaultTimeBar timeBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView totalTimeText;

    @NonNull
    public final FrameLayout topContainer;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final RelativeLayout controlsLayout;

    @NonNull
    public final RelativeLayout overlayLayout;

    /**
     * Parameters follow a different order than the field declarations, and many share a type: four
     * Buttons, six TextViews, five FrameLayouts, three ImageViews and two RelativeLayouts. A
     * subclass that passes two same-typed views in swapped positions still compiles, and would
     * wire, for example, rewindButton to the fast-forward view. Match arguments to parameter
     * names, not to field order.
     */
    protected PlayerControlsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                    Button previousButton, Button nextButton, Button rewindButton,
                                    Button fastForwardButton, TextView currentTimeText,
                                    TextView separatorText, TextView totalTimeText,
                                    RelativeLayout controlsLayout, TextView titleText,
                                    TextView subtitleText, FrameLayout topContainer,
                                    FrameLayout bottomContainer, ImageView artwork,
                                    TextView liveText, DefaultTimeBar timeBar,
                                    FrameLayout playPauseContainer, FrameLayout muteContainer,
                                    RelativeLayout overlayLayout, FrameLayout fullscreenContainer,
                                    ImageView fullscreenIcon, ImageView settingsIcon) {
        // The superclass receives the binding component, root and local field count before any
        // view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.rewindButton = rewindButton;
        this.fastForwardButton = fastForwardButton;
        this.currentTimeText = currentTimeText;
        this.separatorText = separatorText;
        this.totalTimeText = totalTimeText;
        this.controlsLayout = controlsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.artwork = artwork;
        this.liveText = liveText;
        this.timeBar = timeBar;
        this.playPauseContainer = playPauseContainer;
        this.muteContainer = muteContainer;
        this.overlayLayout = overlayLayout;
        this.fullscreenContainer = fullscreenContainer;
        this.fullscreenIcon = fullscreenIcon;
        this.settingsIcon = settingsIcon;
    }
}
