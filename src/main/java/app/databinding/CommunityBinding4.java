/*
 * Holds final references to a layout's RecyclerView, SwipeRefreshLayout, three TextViews, two
 * RelativeLayouts and three Buttons, plus a bindable CommunityListViewModel2 variable. A subclass
 * supplies setCommunity and the binding logic. This class only stores what its constructor
 * receives and exposes the variable through getCommunity.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.valvilio.nba.screen.menu.community.CommunityListViewModel2;

public abstract class CommunityBinding4 extends ViewDataBinding
{
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout emptyContainer;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RelativeLayout footerContainer;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Button tertiaryButton;
    /**
     * Protected so a subclass's setCommunity can store into it. getCommunity returns whatever was
     * stored last, or null before any store.
     */
    @Bindable
    protected CommunityListViewModel2 community;

    /**
     * Keeps each view the subclass has already located in a final field. localFieldCount goes to
     * the superclass as the number of observable slots.
     */
    protected CommunityBinding4(final Object bindingComponent, final View root, final int localFieldCount, final RecyclerView recyclerView, final TextView titleText, final RelativeLayout emptyContainer, final TextView subtitleText, final RelativeLayout footerContainer, final TextView footerText, final Button primaryButton, final Button secondaryButton, final SwipeRefreshLayout refreshLayout, final Button tertiaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.emptyContainer = emptyContainer;
        this.subtitleText = subtitleText;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.refreshLayout = refreshLayout;
        this.tertiaryButton = tertiaryButton;
    }

    @Nullable
    public CommunityListViewModel2 getCommunity() {
        return this.community;
    }

    /**
     * Abstract, so the concrete binding decides how the value is stored and which views it
     * refreshes.
     */
    public abstract void setCommunity(@Nullable final CommunityListViewModel2 community);
}
