/*
 * Abstract base for a layout with an included app bar binding and a FrameLayout container. It
 * keeps both views as final fields and holds a bindable PlayerMenuViewModel, which subclasses set
 * through setPlayer and callers read back through getPlayer.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel;

public abstract class PlayerBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppBarBinding5 header;
    @NonNull
    public final FrameLayout container;
    /**
     * Protected so that subclass setters can assign it directly.
     */
    @Bindable
    protected PlayerMenuViewModel player;

    protected PlayerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarBinding5 header
        , FrameLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.container = container;
    }
    public abstract void setPlayer(@Nullable PlayerMenuViewModel player);

  @Nullable
  public PlayerMenuViewModel getPlayer() {
    return player;
  }
}
