/*
 * Holds a selector made of a title and three option rows, plus two bound values: a list of live
 * games and a listener. Each option is a nested BaseItemBinding with its own views. Both setters
 * are abstract, so a concrete subclass decides how the list and the listener reach the options.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.model.LiveGameResponse;
import app.team.TeamInfoViewModel;

public abstract class SelectorBinding extends ViewDataBinding {

    @Bindable
    protected List<LiveGameResponse.LiveGame> items;

    @Bindable
    protected TeamInfoViewModel.Listener selectedOption;

    @NonNull
    public final TextView title;

    @NonNull
    public final BaseItemBinding leftOption;

    @NonNull
    public final BaseItemBinding centerOption;

    @NonNull
    public final BaseItemBinding rightOption;

    /**
     * Stores the three option bindings as given. Each one exposes its own views, so options are
     * reached through these fields rather than through this binding's root.
     */
    protected SelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title,
            BaseItemBinding leftOption, BaseItemBinding centerOption, BaseItemBinding rightOption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.leftOption = leftOption;
        this.centerOption = centerOption;
        this.rightOption = rightOption;
    }

    public abstract void setItems(@Nullable List<LiveGameResponse.LiveGame> items);

  /**
   * Returns the stored list, which is null until setItems stores one.
   */
  @Nullable
  public List<LiveGameResponse.LiveGame> getItems() {
    return items;
  }

    public abstract void setSelectedOption(@Nullable TeamInfoViewModel.Listener selectedOption);

  @Nullable
  public TeamInfoViewModel.Listener getSelectedOption() {
    return selectedOption;
  }

}
