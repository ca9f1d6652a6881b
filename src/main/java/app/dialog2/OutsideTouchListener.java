/*
 * Turns touches that land outside the dialog's content view into touch events handed to the dialog
 * itself. Each onTouch call rebuilds the content rectangle from the offset saved at construction
 * plus the content view's current layout position. Touches inside it fall through, and a copy of
 * any other touch is forwarded, with a release relabeled ACTION_OUTSIDE.
 */
package app.dialog2;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Forwards touches outside the dialog's content to the dialog as outside touches.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OutsideTouchListener implements View.OnTouchListener {
    @NonNull private final Dialog dialog;
    /**
     * Only the left and top of bounds are kept, as an offset added to the content view's position
     * on every onTouch call.
     */
    public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect bounds) {
        this.dialog = dialog;
        this.left = bounds.left;
        this.top = bounds.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    private final int left;
    private final int top;
    private final int touchSlop;
    @Override public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
        final View fcv = v.findViewById(android.R.id.content);
        final int contentLeft = left + fcv.getLeft();
        final int contentRight = contentLeft + fcv.getWidth();
        final int contentTop = top + fcv.getTop();
        final int contentBottom = contentTop + fcv.getHeight();
        final RectF contentBounds = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        // Returning false leaves a touch inside the content to the view's normal handling.
        if (contentBounds.contains(event.getX(), event.getY())) {
            return false;
        }
        final MotionEvent copiedEvent = MotionEvent.obtain(event);
        // Only a release is relabeled; down and move events reach the dialog with their own
        // action.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            copiedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        v.performClick();
        return dialog.onTouchEvent(copiedEvent);
    }
}
