/*
 * RecyclerView item decoration that gives every item the same four-sided offset, taken from one
 * Rect. Companion factories build that Rect from dimension resources for standard, vertical-only
 * and uniform grid spacing.
 */
package app.view.binding

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.binding.getDimensionFromResource

/**
 * When no argument is passed, the default Rect is built from the vertical_item_margin dimensions
 * on each construction. toInt() truncates any fractional result, for example 10.5 to 10.
 */
class SpaceItemDecoration(
        private val rect: Rect = Rect(
            getDimensionFromResource(R.dimen.vertical_item_margin_left).toInt(),
            getDimensionFromResource(R.dimen.vertical_item_margin_top).toInt(),
            getDimensionFromResource(R.dimen.vertical_item_margin_right).toInt(),
            getDimensionFromResource(R.dimen.vertical_item_margin_bottom).toInt()
        )
) : RecyclerView.ItemDecoration() {
    /**
     * Item position is ignored, so neighbours are separated by bottom plus top. With 8px each,
     * adjacent items sit 16px apart, and the first and last items also get the outer offset.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = this.rect.top
        outRect.bottom = this.rect.bottom
        outRect.left = this.rect.left
        outRect.right = this.rect.right
    }

    companion object {

        fun createStandard(): SpaceItemDecoration {

            return SpaceItemDecoration(
                Rect(
                    getDimensionFromResource(R.dimen.vertical_item_margin_left).toInt(),
                    getDimensionFromResource(R.dimen.vertical_item_margin_top).toInt(),
                    getDimensionFromResource(R.dimen.vertical_item_margin_right).toInt(),
                    getDimensionFromResource(R.dimen.vertical_item_margin_bottom).toInt()
                )
            )
        }

        /**
         * Zero left and right offsets keep items flush horizontally while still leaving the
         * vertical gaps.
         */
        fun createVerticalOnly(): SpaceItemDecoration {

            return SpaceItemDecoration(
                Rect(
                    0,
                    getDimensionFromResource(R.dimen.vertical_item_margin_top).toInt(),
                    0,
                    getDimensionFromResource(R.dimen.vertical_item_margin_bottom).toInt()
                )
            )
        }

        /**
         * Uses grid_item_space on all four sides, so two neighbouring cells end up twice that
         * space apart.
         */
        fun createUniform(): SpaceItemDecoration {

            return SpaceItemDecoration(
                Rect(
                    getDimensionFromResource(R.dimen.grid_item_space).toInt(),
                    getDimensionFromResource(R.dimen.grid_item_space).toInt(),
                    getDimensionFromResource(R.dimen.grid_item_space).toInt(),
                    getDimensionFromResource(R.dimen.grid_item_space).toInt()
                )
            )
        }
    }
}
