/*
 * Holds the views of the playback panel without any observable state. inflate builds the view
 * tree, and bind looks up eight required children by id, failing on the first absent one. The
 * found views go into final fields that the detail pages use directly. getRoot returns the outer
 * FrameLayout, so the layout's root must be a FrameLayout or the cast in bind fails.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding for view_playback_panel, the player area of the game and event detail pages
 * (GameDetailPlaybackView, EventDetailPlaybackView): the player, its progress, the error text
 * with its retry button and the live chat (message list and input button). No variables.
 */
public final class ViewPlaybackPanelBinding implements ViewBinding {
    /**
     * This field is private and is reached only through getRoot, as the ViewBinding contract
     * requires.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final LinearLayout chatLayout;

    @NonNull
    public final LinearLayout chatMessages;

    @NonNull
    public final Button chatInputButton;

    /**
     * Only bind creates instances, and only after every view was found, so no field is ever null.
     */
    private ViewPlaybackPanelBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView,
                                 @NonNull ProgressBar progress, @NonNull LinearLayout errorLayout,
                                 @NonNull TextView errorText, @NonNull Button retryButton,
                                 @NonNull LinearLayout chatLayout, @NonNull LinearLayout chatMessages,
                                 @NonNull Button chatInputButton) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.progress = progress;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.retryButton = retryButton;
        this.chatLayout = chatLayout;
        this.chatMessages = chatMessages;
        this.chatInputButton = chatInputButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPlaybackPanelBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply the layout params, and the
        // view is attached by hand below. With attachToParent true, parent must not be null, or
        // addView throws.
        View root = inflater.inflate(R.layout.view_playback_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPlaybackPanelBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break the message can name the exact
        // view that was absent.
        int id;
        // Each failed lookup breaks out of this labelled block to the error at its end. Only a
        // complete set of views reaches the return inside it.
        missingId:
        {
            id = R.id.player_view;
            // findChildViewById searches the children of rootView for the id, not rootView itself.
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.error_layout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.chat_layout;
            LinearLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatLayout == null) {
                break missingId;
            }

            id = R.id.chat_messages;
            LinearLayout chatMessages = ViewBindings.findChildViewById(rootView, id);
            if (chatMessages == null) {
                break missingId;
            }

            id = R.id.chat_input_button;
            Button chatInputButton = ViewBindings.findChildViewById(rootView, id);
            if (chatInputButton == null) {
                break missingId;
            }

            // The cast needs the inflated root to be a FrameLayout, which matches the type of the
            // rootView field.
            return new ViewPlaybackPanelBinding((FrameLayout) rootView, playerView, progress, errorLayout,
                    errorText, retryButton, chatLayout, chatMessages, chatInputButton);
        }
        // getResourceName gives the full resource name of the id (package, type and entry), so the
        // message names the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent view is reported; views later in the order are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
