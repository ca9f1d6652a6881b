package app.view.binding

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SingleTextBinding2
import app.databinding.TitleOnlyBinding
import jp.co.valvilio.nba.R

/**
 * Section headers of a list (the name under which the team and player lists use it): above each
 * row the mapper marks as a header position, the header layout [headerLayoutId] is drawn, bound
 * by the mapper for that position, with [spacing] below it. Rows keep their own views; the header
 * only takes the space above them.
 */
open class SectionHeaderDecoration<B : ViewDataBinding>(
    private val headerLayoutId: Int,
    private val spacing: Int,
    private val mapper: SectionMapper<B>
) : RecyclerView.ItemDecoration() {

    /**
     * Says which rows start a section and binds the section's header.
     */
    interface SectionMapper<B : ViewDataBinding> {
        fun isHeaderPosition(position: Int): Boolean

        /**
         * Kind of section of the row, e.g. 1 for the first section and 0 for the second.
         */
        fun getItemViewType(position: Int): Int

        fun bindHeader(binding: B, position: Int)
    }

    /** One header binding per section kind, laid out to the list's width. */
    private val headers = mutableMapOf<Int, B>()

    private fun headerFor(parent: RecyclerView, position: Int): View {
        val binding = headers.getOrPut(mapper.getItemViewType(position)) {
            val inflater = LayoutInflater.from(parent.context)
            // No binding mapper covers the header layouts (inflate_section_header, message_text,
            // item_star_team_header): they are inflated plainly and bound by the binding class
            // with the same views (a text inside a frame, or a text alone).
            @Suppress("UNCHECKED_CAST")
            DataBindingUtil.inflate(inflater, headerLayoutId, parent, false) ?: when (headerLayoutId) {
                R.layout.inflate_section_header -> TitleOnlyBinding(null, inflater.inflate(headerLayoutId, parent, false))
                else -> SingleTextBinding2(null, inflater.inflate(headerLayoutId, parent, false))
            } as B
        }
        mapper.bindHeader(binding, position)
        binding.executePendingBindings()
        val view = binding.root
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = ViewGroup.getChildMeasureSpec(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            0,
            view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && mapper.isHeaderPosition(position)) {
            outRect.top = headerFor(parent, position).measuredHeight + spacing
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !mapper.isHeaderPosition(position)) continue
            val header = headerFor(parent, position)
            canvas.save()
            canvas.translate(0f, (child.top - spacing - header.measuredHeight).toFloat())
            header.draw(canvas)
            canvas.restore()
        }
    }
}
