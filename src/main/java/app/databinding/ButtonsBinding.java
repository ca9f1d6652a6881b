/*
 * Binds a WebView screen's back and reload buttons and its progress bar to a Boolean flag, and
 * routes back-button clicks to a view model. Each setter stores its value, sets a bit in
 * dirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views the set bits cover. A click on the back button goes through the
 * generated listener into _internalCallbackOnClick, which calls checkAgreement on whatever view
 * model is current at that moment.
 */
package app.databinding;

import jp.co.valvilio.nba.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.favoriteteam.AgreementViewModel;
import jp.co.valvilio.nba.R;

public class ButtonsBinding extends WebViewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;

    static {
        includedLayouts = null;
        // Views that carry an id but no binding expression get fixed slots here: the viewer at
        // index 4 and the buttons row at 5, after the tagged views at 0 to 3.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.viewer, 4);
        viewIndexMap.put(R.id.buttons, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;
    @Nullable
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    public ButtonsBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The 6 passed to mapBindings is the size of the bindings array, which is the highest
        // slot, 5, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap));
    }

    private ButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (LinearLayout) bindings[5]
            , (Button) bindings[1]
            , (WebView) bindings[4]
            );
        this.backButton.setTag(null);
        this.reloadButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Callback id 1 is what _internalCallbackOnClick receives as its first argument; this is
        // the only listener built here.
        clickListener = new OnClickListener(this, 1);
        // invalidateAll sets bit 4, so the first executeBindings both applies the flag state (mask
        // 6) and attaches the click listener (mask 4).
        invalidateAll();
    }

    @Override
    public void setVisibleFlag(@Nullable Boolean visibleFlag) {
        this.mVisibleFlag = visibleFlag;
        synchronized (this) {
            // Bit 2 marks a flag change; mask 6 in executeBindings tests it together with the
            // full-invalidation bit 4.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setWebState(@Nullable AgreementViewModel webState) {
        this.mWebState = webState;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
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
                // This assigns rather than ORs, so it replaces any earlier bits; bit 4 falls
                // inside both masks that executeBindings tests.
                dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 91 carries the view model and 44 the flag; any other id leaves variableSet false.
        if (91 == variableId) {
            setWebState((AgreementViewModel) variable);
        }
        else if (44 == variableId) {
            setVisibleFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and then cleared under the lock, so a setter that runs during
            // the bind sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean visibleFlag = this.mVisibleFlag;
        boolean visibleFlagUnboxNotVisibleFlagUnboxFalse = false;
        int visibleFlagViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 6L) != 0) {
                // read safeUnbox(this.mVisibleFlag)
            boolean visibleFlagUnbox = ViewDataBinding.safeUnbox(visibleFlag);

            if (visibleFlagUnbox) {
                dirtyFlags |= 80L;
            }
            else {
                dirtyFlags |= 40L;
            }
                // the buttons are disabled while the progress bar is shown
            visibleFlagUnboxNotVisibleFlagUnboxFalse = !visibleFlagUnbox;
            visibleFlagViewVISIBLEViewGONE = ((visibleFlagUnbox) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 6L) != 0) {
            this.backButton.setEnabled(visibleFlagUnboxNotVisibleFlagUnboxFalse);
            this.reloadButton.setEnabled(visibleFlagUnboxNotVisibleFlagUnboxFalse);
            this.progressBar.setVisibility(visibleFlagViewVISIBLEViewGONE);
        }
        // Only invalidateAll sets bit 4, so the listener is attached on the first bind and after
        // each full invalidation, not on every flag change.
        if ((dirtyFlags & 4L) != 0) {
            this.backButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, View callbackArg_1) {
        // localize variables for thread safety
        AgreementViewModel webState = this.mWebState;
        boolean webStateJavaLangObjectNull = false;

        // When no view model has been set, the click does nothing.
        webStateJavaLangObjectNull = (webState) != (null);
        if (webStateJavaLangObjectNull) {

            webState.checkAgreement();
        }
    }
}
