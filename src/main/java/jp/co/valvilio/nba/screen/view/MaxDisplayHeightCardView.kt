/*
 * Card that caps its height at the visible window area minus fixed spacing and margins, and
 * shrinks to fit its first child when that child is shorter. updateHeightLimit computes the cap
 * and must run before measuring for the cap to apply. onMeasure compares the child's last laid-out
 * height against the cap and stores the result in layoutParams.height. A RecyclerView first child
 * triggers a relayout whenever rows are added or removed.
 */
package jp.co.valvilio.nba.screen.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

class MaxDisplayHeightCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : CardView(context, attrs) {

    private var maxHeight: Int = 0
    private var isChildRecyclerView = false

    private val windowVisibleFrame = Rect()

    /**
     * For example, a 2000px visible frame with 16px top and bottom margins and no banner gives
     * 1968 minus the fixed dimension. With no activity or window, the frame keeps its earlier
     * contents.
     */
    fun updateHeightLimit(
        activity: Activity?, isChildRecyclerView: Boolean, isBanner: Boolean = false
    ) {
        val window = activity?.window
        window?.decorView?.getWindowVisibleDisplayFrame(windowVisibleFrame)
        this.isChildRecyclerView = isChildRecyclerView
        val marginLayoutParams = layoutParams as? MarginLayoutParams
        val topMargin = marginLayoutParams?.topMargin ?: 0
        val bottomMargin = marginLayoutParams?.bottomMargin ?: 0
        val bannerViewHeight =
            if (isBanner) context.resources.getDimension(2131165266).toInt() else 0
        maxHeight = windowVisibleFrame.height() - context.resources.getDimension(
            2131166196
        ).toInt() - bannerViewHeight - topMargin - bottomMargin
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A RecyclerView is watched only if it is already the first child at attach time.
        if (childCount > 0) {
            (getChildAt(0) as? RecyclerView)?.setOnHierarchyChangeListener(
                object : ViewGroup.OnHierarchyChangeListener {

                    override fun onChildViewAdded(parent: View?, child: View?) {
                        requestLayout()
                    }

                    override fun onChildViewRemoved(parent: View?, child: View?) {
                        requestLayout()
                    }
                }
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount > 0) {
            val recyclerView = (getChildAt(0) as? RecyclerView)
            // Rows are treated as equal in height, so 3 attached rows whose first row is 120px
            // give 360.
            val childHeight = if (isChildRecyclerView && recyclerView != null) {
                val childCount = if (recyclerView.childCount > 0) recyclerView.childCount else 0
                if (childCount > 0) {
                    recyclerView.getChildAt(0).height * childCount
                } else getChildAt(0).height
            } else {
                getChildAt(0).height
            }
            if (childHeight <= 0) {
                return
            }
            val newHeight = if (childHeight >= maxHeight) maxHeight else childHeight
            // This does not change the size measured in this pass; it takes effect on a later
            // layout.
            layoutParams.height = newHeight
        }
    }
}
