/*
 * View binding for the stats_text layout: it looks up six TextViews under a FrameLayout root and
 * exposes them as final fields. inflate inflates the layout, optionally adds it to the parent, and
 * hands the root to bind. bind either returns a complete binding or throws, naming the first id it
 * could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class StatsTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView firstValue;

    @NonNull
    public final TextView secondValue;

    @NonNull
    public final TextView thirdValue;

    @NonNull
    public final TextView fourthValue;

    @NonNull
    public final TextView fifthValue;

    @NonNull
    public final TextView sixthValue;

    private StatsTextBinding(@NonNull FrameLayout rootView, @NonNull TextView firstValue,
                             @NonNull TextView secondValue, @NonNull TextView thirdValue,
                             @NonNull TextView fourthValue, @NonNull TextView fifthValue,
                             @NonNull TextView sixthValue) {
        this.rootView = rootView;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatsTextBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so the root passed to bind is
        // the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.stats_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatsTextBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this block leaves id set
        // to the view that was missing.
        missingId:
        {
            id = R.id.menu_list_basic_info;
            // findChildViewById searches under the root; a null result stops at the first missing
            // view, so later ids are not checked.
            TextView firstValue = ViewBindings.findChildViewById(rootView, id);
            if (firstValue == null) {
                break missingId;
            }

            id = R.id.menu_list_trade_act;
            TextView secondValue = ViewBindings.findChildViewById(rootView, id);
            if (secondValue == null) {
                break missingId;
            }

            id = R.id.menu_list_privacy_policy;
            TextView thirdValue = ViewBindings.findChildViewById(rootView, id);
            if (thirdValue == null) {
                break missingId;
            }

            id = R.id.menu_list_about_usage;
            TextView fourthValue = ViewBindings.findChildViewById(rootView, id);
            if (fourthValue == null) {
                break missingId;
            }

            id = R.id.menu_list_about_infotransmission;
            TextView fifthValue = ViewBindings.findChildViewById(rootView, id);
            if (fifthValue == null) {
                break missingId;
            }

            id = R.id.menu_list_opensource_license;
            TextView sixthValue = ViewBindings.findChildViewById(rootView, id);
            if (sixthValue == null) {
                break missingId;
            }

            // Reached only when all six views were found; the root is cast to FrameLayout, so a
            // different root type throws ClassCastException.
            return new StatsTextBinding((FrameLayout) rootView, firstValue, secondValue, thirdValue,
                    fourthValue, fifthValue, sixthValue);
        }
        // Turns the numeric id into its resource name for the message; a missing third view, for
        // example, reports the name of the menu_list_privacy_policy id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
