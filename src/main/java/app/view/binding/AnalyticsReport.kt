package app.view.binding

import android.graphics.Canvas
import android.graphics.Rect
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Section headers of a list, drawn by this item decoration above the items the callbacks mark as
 * the first of a section. Each header is the layout [headerLayout] bound by the callbacks; a
 * header item gets the header's height plus [headerSpace] above it.
 */
class AnalyticsReport<B : ViewDataBinding>(
    @LayoutRes private val headerLayout: Int,
    private val headerSpace: Int,
    private val callbacks: AdTrackingMapper<B>
) : RecyclerView.ItemDecoration() {

    /** Where the sections start and how their headers read. */
    interface AdTrackingMapper<B : ViewDataBinding> {
        /** True for the first item of a section. */
        fun isHeaderPosition(position: Int): Boolean

        /** The kind of section the item belongs to; headers of one kind share a layout instance. */
        fun getItemViewType(position: Int): Int

        /** Fills the header shown above [position]. */
        fun bindHeader(binding: B, position: Int)
    }

    private val headers = SparseArray<B>()

    private fun headerFor(parent: RecyclerView, position: Int): View? {
        val type = callbacks.getItemViewType(position)
        val binding = headers.get(type)
            ?: DataBindingUtil.inflate<B>(LayoutInflater.from(parent.context), headerLayout, parent, false)
                ?.also { headers.put(type, it) }
            ?: return null
        callbacks.bindHeader(binding, position)
        binding.executePendingBindings()
        val view = binding.root
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, 0, view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT),
            ViewGroup.getChildMeasureSpec(heightSpec, 0, view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || !callbacks.isHeaderPosition(position)) return
        outRect.top = (headerFor(parent, position)?.measuredHeight ?: 0) + headerSpace
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !callbacks.isHeaderPosition(position)) continue
            val header = headerFor(parent, position) ?: continue
            canvas.save()
            canvas.translate(parent.paddingLeft.toFloat(), (child.top - header.measuredHeight).toFloat())
            header.draw(canvas)
            canvas.restore()
        }
    }
}
