/*
 * Gives typed access to two FlexibleListView lists and a CustomHorizontalScrollView inflated from
 * list_item_box_score_player. No bindable data is declared. Callers therefore set adapters and
 * scrolling through these fields directly after inflate.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.nba.screen.view.CustomHorizontalScrollView;
import jp.co.valvilio.nba.screen.view.FlexibleListView;

/**
 * Exposes two list views and a horizontal scroll view from the list_item_box_score_player layout (the one the binder mapper maps to ListContainerBinding); it binds no
 * variables.
 */
public abstract class ListScrollBinding extends ViewDataBinding {

    @NonNull
    public final FlexibleListView firstList;

    @NonNull
    public final CustomHorizontalScrollView scrollView;

    @NonNull
    public final FlexibleListView secondList;

    /**
     * The three references are stored once in final fields, so they stay fixed for the life of the
     * binding.
     */
    protected ListScrollBinding(Object _bindingComponent, View _root, int _localFieldCount, FlexibleListView firstList, CustomHorizontalScrollView scrollView, FlexibleListView secondList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstList = firstList;
        this.scrollView = scrollView;
        this.secondList = secondList;
    }

    @NonNull
    public static ListScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.list_item_box_score_player into root and returns the binding the
        // runtime creates for it, cast to this type.
        return ViewDataBinding.<ListScrollBinding>inflateInternal(inflater, R.layout.list_item_box_score_player, root, attachToRoot, component);
    }
}
