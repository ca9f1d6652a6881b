/*
 * Holds typed references to the views of one inflated screen layout (a send button, a message
 * field, two flow layouts, a list, a progress bar and text labels) plus the bindable view model
 * that a concrete subclass pushes into them. Callers get an instance from inflate, which resolves
 * the default binding component and hands off to inflateWithComponent; the base ViewDataBinding
 * then inflates the layout and returns the binding. After that, setCommunityViewModel is how data
 * is fed in, and the getter just returns whatever was last stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nex3z.flowlayout.FlowLayout;

import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel4;

public abstract class CommunityFragmentBinding2 extends ViewDataBinding {

    @NonNull
    public final Button sendButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EditText messageEdit;
    @NonNull
    public final FlowLayout tagsFlowLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final FlowLayout selectedFlowLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected CommunityViewModel4 communityViewModel;

    /**
     * Every view argument arrives already found in the inflated hierarchy and is stored as given;
     * the component, root and sourceId go to the base class.
     */
    protected CommunityFragmentBinding2(Object bindingComponent, View root, int sourceId, Button sendButton, TextView titleText, EditText messageEdit, FlowLayout tagsFlowLayout, TextView emptyText, LinearLayout contentLayout, FrameLayout frameContainer, FlowLayout selectedFlowLayout, ConstraintLayout rootLayout, ProgressBar progressBar, RecyclerView recyclerView) {
        super(bindingComponent, root, sourceId);
        this.sendButton = sendButton;
        this.titleText = titleText;
        this.messageEdit = messageEdit;
        this.tagsFlowLayout = tagsFlowLayout;
        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.selectedFlowLayout = selectedFlowLayout;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Nullable
    public CommunityViewModel4 getCommunityViewModel() {
        return this.communityViewModel;
    }

    public abstract void setCommunityViewModel(@Nullable CommunityViewModel4 viewModel);

    @NonNull
    @Deprecated
    public static CommunityFragmentBinding2 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The int is the fixed layout resource for this binding; the cast assumes the binding
        // created for that layout is of this type.
        return (CommunityFragmentBinding2)ViewDataBinding.inflateInternal(inflater, 2131558591, parent, attachToParent, component);
    }

    @NonNull
    public static CommunityFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The default component may be null when none was set, which is why inflateWithComponent
        // accepts it as a nullable Object.
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, parent, attachToParent, component);
    }
}
