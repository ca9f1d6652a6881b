/*
 * Data-binding adapter for android:scrollFlag that sets AppBarLayout scroll flags on the view's
 * own layout params.
 */
@file:JvmName("ScrollBindingsKt")

package app.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.google.android.material.appbar.AppBarLayout

@BindingAdapter("android:scrollFlag")
fun ConstraintLayout.setScrollFlag(flag: Int) {
    val params = layoutParams
    // When the parent is not an AppBarLayout, the flag is ignored.
    if(params is AppBarLayout.LayoutParams){
        params.scrollFlags = flag
    }
}
