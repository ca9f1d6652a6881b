/*
 * Vertical LinearLayout that holds one child view per adapter item and reuses the existing child
 * at each position. A FlexibleAdapter has its own DataSetObservable, fired by
 * notifyDataSetChanged. The layout registers an AdapterDataObserver on it only while attached, and
 * each change re-syncs the children and updates an optional empty view. Children are built only
 * when an observer exists, so an adapter set while detached is drawn in onAttachedToWindow.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import jp.co.valvilio.nba.R

/**
 * Vertical list view which reacts on data changes and creates/destroys views of the adapter.
 * Re-uses views if still available.
 */
class FlexibleListView<T> : LinearLayout {
    private var emptyViewHolder: View? = null
    private val inflatedView: View =
        LayoutInflater.from(context).inflate(R.layout.flexible_list_view, this, false)
    private var dataSetObserver: AdapterDataObserver? = null

    /**
     * Matches children to adapter items in three passes. Example: 5 children and 3 items give
     * lowerLimit 3. Positions 0 to 2 call getView with the old child as convertView and swap only
     * if a different view comes back, then children 4 and 3 are removed. With 2 children and 4
     * items, views for positions 2 and 3 are appended.
     */
    private fun syncChildren() {
        val d = adapter
        val childCount = childCount
        val itemCount = d?.count ?: 0
        val lowerLimit = Math.min(childCount, itemCount)
        // Update first set of visible items
        for (i in 0 until lowerLimit) {
            val oldChild = getChildAt(i)
            val newChild = d?.getView(i, oldChild, this)

            // Swap child
            if (oldChild != newChild) {
                removeViewAt(i)
                addView(newChild, i)
            }
        }
        // Add new children
        for (i in lowerLimit until itemCount) {
            addView(d?.getView(i, null, this))
        }
        // Remove old children
        for (i in childCount - 1 downTo lowerLimit) {
            removeViewAt(i)
        }
    }

    /**
     * With an empty view set, an empty list hides this layout and shows the empty view. Otherwise
     * the layout is shown and any empty view is hidden. Without an empty view, the layout stays
     * visible even when empty.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            if (emptyViewHolder != null) {
                emptyViewHolder?.setVisibility(View.VISIBLE)
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        } else {
            emptyViewHolder?.setVisibility(View.GONE)
            visibility = View.VISIBLE
        }
    }

    /**
     * Creates a fresh observer on each attach. If an adapter is already set, its children are
     * built and the observer is registered.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        dataSetObserver = AdapterDataObserver()
        adapter?.let {
            syncChildren()
            dataSetObserver?.let { observer ->
                it.getDataSetObservable().registerObserver(observer)
            }
        }
    }

    /**
     * Dropping the observer means a setAdapter call while detached only clears the children.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adapter?.getDataSetObservable()?.unregisterObserver(dataSetObserver)
        dataSetObserver = null
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }

    private inner class AdapterDataObserver : DataSetObserver() {
        override fun onChanged() {
            syncChildren()
            // Empty state is updated only when an empty view has been set.
            if (emptyViewHolder != null) {
                updateEmptyState(adapter?.isEmpty ?: false)
            }
        }
    }

    /**
     * Adapter which maps a given collection of [T] rows to views
     */
    abstract class FlexibleAdapter<T>(context: Context, list: List<T>) :
        ArrayAdapter<T>(context, 0, list) {

        /**
         * Fired from notifyDataSetChanged after ArrayAdapter's own observers are notified.
         */
        private val dataSetObservable: DataSetObservable = DataSetObservable()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getItemView(position, convertView, parent)
        }

        abstract fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View

        fun getDataSetObservable(): DataSetObservable {
            return dataSetObservable
        }

        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            dataSetObservable.notifyChanged()
        }
    }

    private var adapter: FlexibleAdapter<T>? = null

    fun getAdapter(): FlexibleAdapter<T>? {
        return adapter
    }

    /**
     * Unregisters from the old adapter and clears all children first. Empty-view state is not
     * updated here.
     */
    fun setAdapter(adapter: FlexibleAdapter<T>?) {
        dataSetObserver?.let { this.adapter?.getDataSetObservable()?.unregisterObserver(it) }
        this.adapter = adapter
        removeAllViews()
        if (adapter != null && dataSetObserver != null) {
            syncChildren()
            adapter.getDataSetObservable().registerObserver(dataSetObserver)
        }
    }

    /**
     * An AUTO accessibility setting becomes YES so the empty view is announced. Empty state is
     * applied at once, and no adapter counts as not empty.
     */
    fun setEmptyView(emptyView: View?) {
        emptyViewHolder = emptyView
        if (emptyView?.importantForAccessibility == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            emptyView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        updateEmptyState(adapter?.isEmpty ?: false)
    }

    fun getEmptyView(): View? {
        return emptyViewHolder
    }
}
