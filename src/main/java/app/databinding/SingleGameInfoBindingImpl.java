/*
 * Binds a purchase history header from a HistoryItem.Header: the ticket response inside it
 * supplies a total count, a next-grant description and a next-grant date, each written to a text
 * view. setItem stores the item, sets bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings recomputes every view whenever either bit is present. An empty description or
 * date hides its view with GONE.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.DateTextKt;
import jp.co.valvilio.nba.R;
import jp.co.valvilio.nba.screen.purchase.singlegame.HistoryItem;
import app.model.PaginatedResponse;
import app.model.TicketResponse;

public class SingleGameInfoBindingImpl extends SingleGamePriceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.single_game_price_header, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // variables
    private long dirtyFlags = -1L;

    public SingleGameInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private SingleGameInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.priceText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is a plain value rather than an observable, so field changes never mark this
        // binding dirty.
        return false;
    }

    @Override
    public void setItem(@Nullable HistoryItem.Header item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 91: variable id of "item"
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        // Snapshot-and-clear under the lock, so an item set while binding is in progress schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HistoryItem.Header item = mItem;
        String itemSingleGamesResponseDescription = null;
        String itemSingleGamesResponseDataNextGrantDate = null;
        String totalText = null;
        String nextGrantDateText = null;
        int descriptionVisibility = 0;
        int nextGrantDateVisibility = 0;
        boolean itemSingleGamesResponseDateNull = false;

        if ((dirtyFlags & 0x3L) != 0) {
            TicketResponse itemSingleGamesResponse = null;
            PaginatedResponse.Pagination pagination = null;
            TicketResponse.TicketData ticketData = null;

            // read item != null ? item.singleGamesResponse : null
            itemSingleGamesResponse = (item != null) ? (item.getSingleGamesResponse()) : (null);
            if (itemSingleGamesResponse != null) {
                pagination = itemSingleGamesResponse.getPagination();
                ticketData = itemSingleGamesResponse.getData();
            }
            // read app.model.Pagination.Total
            int total = (pagination != null) ? (pagination.getTotal()) : (0);
            if (ticketData != null) {
                itemSingleGamesResponseDescription = ticketData.getNextGrantDescription();
                itemSingleGamesResponseDataNextGrantDate = ticketData.getNextGrantDate();
            }
            totalText = this.statusText.getResources().getString(2131951722, Integer.valueOf(total));
            // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank value
            // hides its view.
            boolean descriptionEmpty = TextUtils.isEmpty(itemSingleGamesResponseDescription);
            boolean nextGrantDateEmpty = TextUtils.isEmpty(itemSingleGamesResponseDataNextGrantDate);
            itemSingleGamesResponseDateNull = itemSingleGamesResponseDataNextGrantDate == null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (descriptionEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (nextGrantDateEmpty) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemSingleGamesResponseDateNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // read TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE
            descriptionVisibility = ((descriptionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read TextUtils.isEmpty(nextGrantDate) ? View.GONE : View.VISIBLE
            nextGrantDateVisibility = ((nextGrantDateEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A null date is replaced by "" before formatting, and the formatted text is set even when
        // the date view is hidden with GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            nextGrantDateText = this.dateText.getResources().getString(2131952557,
                    DateTextKt.formatDateShortOrNull(itemSingleGamesResponseDateNull ? "" : itemSingleGamesResponseDataNextGrantDate));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Text is set in every pass, even when the view is hidden, so each view keeps the
            // latest value while hidden.
            TextViewBindingAdapter.setText(this.priceText, itemSingleGamesResponseDescription);
            this.priceText.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.dateText, nextGrantDateText);
            this.dateText.setVisibility(nextGrantDateVisibility);
            TextViewBindingAdapter.setText(this.statusText, totalText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the item variable id is recognized; any other id returns false.
        if (91 == variableId) {
            setItem((HistoryItem.Header) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
