/*
 * Data-binding adapter for android:scrollEnabled that swaps the scroll behavior on the first child
 * laid out with coordinator params.
 */
package app.binding

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.BindingAdapter
import jp.co.valvilio.nba.extension.ScrollableBehavior
import jp.co.valvilio.nba.extension.UnScrollableBehavior

@BindingAdapter("android:scrollEnabled")
fun CoordinatorLayout.setScrollEnabled(enable: Boolean?) {
    val params = (0 until childCount).mapNotNull { getChildAt(it).layoutParams }
        .firstOrNull { it is CoordinatorLayout.LayoutParams } as? CoordinatorLayout.LayoutParams
    // A null value counts as false. With no matching child, nothing changes.
    params?.behavior = if (enable ?: false) ScrollableBehavior() else UnScrollableBehavior()
}
