/*
 * Exposes the views of a community menu layout as typed fields: an action button, title, subtitle
 * and count texts, header, footer and bottom rows, and a flow layout for tags. It also holds one
 * bindable view model that a concrete subclass binds into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;

import jp.co.valvilio.nba.screen.menu.community.CommunityPostViewModel;

public abstract class CommunityMenuBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final FlowLayout tagFlowLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final LinearLayout bottomLayout;

    @Bindable
    protected CommunityPostViewModel viewModel;

    protected CommunityMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   Button actionButton, TextView titleText, LinearLayout headerLayout,
                                   FlowLayout tagFlowLayout, TextView subtitleText,
                                   LinearLayout footerLayout, TextView countText,
                                   LinearLayout bottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.tagFlowLayout = tagFlowLayout;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.countText = countText;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Each subclass decides how a new or null model is stored and when the views are rebound.
     */
    public abstract void setViewModel(@Nullable CommunityPostViewModel viewModel);

    /**
     * Returns whatever was last stored, possibly null, without triggering any binding.
     */
    @Nullable
    public CommunityPostViewModel getViewModel() {
        return viewModel;
    }
}
