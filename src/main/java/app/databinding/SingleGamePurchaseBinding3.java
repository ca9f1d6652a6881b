/*
 * Declares the ten views of a single-game ticket history row together with the Ticket they show. A
 * concrete subclass must implement setSingleGame, and getSingleGame returns the stored ticket. The
 * views arrive already resolved through the constructor and are final, so they stay fixed for the
 * binding's life.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.purchase.singlegame.HistoryItem;
import jp.co.valvilio.nba.screen.view.RoundFrameLayout;

public abstract class SingleGamePurchaseBinding3 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final RoundFrameLayout roundFrame;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView actionText;

    /**
     * Bindable so changes can be announced by property id. It stays null until a value is
     * assigned.
     */
    @Bindable
    protected HistoryItem.Ticket mSingleGame;

    /**
     * The arguments after the first three are the ten views in field order. The first three go
     * straight to ViewDataBinding.
     */
    protected SingleGamePurchaseBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                                         ConstraintLayout rootLayout, TextView titleText, TextView subtitleText, ConstraintLayout infoLayout, TextView priceText, TextView dateText,
                                         RoundFrameLayout roundFrame, ConstraintLayout footerLayout, TextView statusText,
                                         TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoLayout = infoLayout;
        this.priceText = priceText;
        this.dateText = dateText;
        this.roundFrame = roundFrame;
        this.footerLayout = footerLayout;
        this.statusText = statusText;
        this.actionText = actionText;
    }

    public abstract void setSingleGame(@Nullable HistoryItem.Ticket singleGame);

  @Nullable
  public HistoryItem.Ticket getSingleGame() {
    return mSingleGame;
  }
}
