package app.view.binding

import androidx.databinding.ViewDataBinding

/**
 * Section headers of a list of team tiles (the player list's team filter): the same drawing as
 * SectionHeaderDecoration, with the callback named as that screen names it.
 */
class GridItemDecoration<B : ViewDataBinding>(
    headerLayoutId: Int,
    spacing: Int,
    callback: Callback<B>
) : SectionHeaderDecoration<B>(headerLayoutId, spacing, object : SectionHeaderDecoration.SectionMapper<B> {
    override fun isHeaderPosition(position: Int) = callback.isEdgeItem(position)
    override fun getItemViewType(position: Int) = callback.getSpanSize(position)
    override fun bindHeader(binding: B, position: Int) = callback.bindSection(binding, position)
}) {

    interface Callback<B : ViewDataBinding> {
        /** True for the first row of a section. */
        fun isEdgeItem(position: Int): Boolean

        /** Kind of section of the row. */
        fun getSpanSize(position: Int): Int

        fun bindSection(binding: B, position: Int)
    }
}
