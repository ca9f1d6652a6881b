/*
 * Base binding for a community header row, exposing a date text view and its constraint-layout
 * container plus three bindable variables: a date, a selection flag and the header item. Only the
 * item data has a setter and getter here, and subclasses supply setItemData.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CommunityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    // variables
    @Bindable
    protected java.util.Calendar mDate;
    @Bindable
    protected Boolean mSelected;
    @Bindable
    protected jp.co.valvilio.nba.screen.menu.community.CommunityItem.HeaderItem mItemData;

    protected CommunityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dateText, androidx.constraintlayout.widget.ConstraintLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.container = container;
    }

    public abstract void setItemData(@Nullable jp.co.valvilio.nba.screen.menu.community.CommunityItem.HeaderItem ItemData);

  @Nullable
  public jp.co.valvilio.nba.screen.menu.community.CommunityItem.HeaderItem getItemData() {
    // Returns whatever was last stored in mItemData, or null before any assignment.
    return mItemData;
  }

}
