/*
 * Holds the title view and six stat row bindings of the item_calendar layout, so each row can be
 * filled through its own MultiItemBinding. No variables are declared here. All content is
 * therefore set from code through these fields after inflate.
 */
package app.databinding;

import jp.co.valvilio.nba.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the title and six included stat rows of the item_calendar layout; the row count is fixed by
 * the layout.
 */
public abstract class GameStatsBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    /**
     * Each stat field is the binding of an included row rather than a view, and the row's views
     * are reached through it.
     */
    @NonNull
    public final MultiItemBinding firstStat;

    @NonNull
    public final MultiItemBinding secondStat;

    @NonNull
    public final MultiItemBinding thirdStat;

    @NonNull
    public final MultiItemBinding fourthStat;

    @NonNull
    public final MultiItemBinding fifthStat;

    @NonNull
    public final MultiItemBinding sixthStat;

    /**
     * Each argument is stored once in a final field, so these references stay fixed for the life
     * of the binding.
     */
    protected GameStatsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, MultiItemBinding firstStat, MultiItemBinding secondStat, MultiItemBinding thirdStat, MultiItemBinding fourthStat, MultiItemBinding fifthStat, MultiItemBinding sixthStat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.firstStat = firstStat;
        this.secondStat = secondStat;
        this.thirdStat = thirdStat;
        this.fourthStat = fourthStat;
        this.fifthStat = fifthStat;
        this.sixthStat = sixthStat;
    }

    @NonNull
    public static GameStatsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; the four-argument overload takes an explicit
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameStatsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_calendar into root, attaching only when attachToRoot is true, and
        // returns the matching binding cast to this type.
        return ViewDataBinding.<GameStatsBinding>inflateInternal(inflater, R.layout.item_calendar, root, attachToRoot, component);
    }
}
