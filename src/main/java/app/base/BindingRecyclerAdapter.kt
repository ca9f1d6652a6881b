/*
 * Provides a RecyclerView adapter that owns a mutable item list and renders each item through a
 * data binding. Edits go through addItem, addItems, setItems or clearItems, and each one notifies
 * RecyclerView to match the kind of change it makes. setItems computes a DiffUtil result on the
 * calling thread and dispatches fine-grained updates, while clearItems refreshes everything.
 * Direct mutation of the list passed to the constructor would skip these notifications.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("NotifyDataSetChanged")
abstract class BindingRecyclerAdapter<BINDING : ViewDataBinding, ITEM : Any>(
    context: Context?,
    private val items: MutableList<ITEM> = mutableListOf(),
    private val diffCallback: DiffUtil.ItemCallback<ITEM> = object : DiffUtil.ItemCallback<ITEM>() {
        override fun areItemsTheSame(oldItem: ITEM, newItem: ITEM): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ITEM, newItem: ITEM): Boolean {
            return oldItem == newItem
        }
    }
) : RecyclerView.Adapter<BindingRecyclerAdapter<BINDING, ITEM>.BindingViewHolder<BINDING>>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context).also { notifyDataSetChanged() }

    override fun getItemCount(): Int {
        return items.size
    }

    // index must lie in 0..size, else the list throws before any notification.
    fun addItem(index: Int, item: ITEM) {
        items.add(index, item)
        notifyItemInserted(index)
    }

    // Items equal to existing ones or repeated in the input are dropped, with input order kept.
    // Example: items [A, B] and list [B, C, C] give newItems {C}, and RecyclerView is told 1 item
    // was inserted at position 2.
    fun addItems(list: List<ITEM>) {
        val position = items.size
        val newItems = list.subtract(items)
        items.addAll(newItems)
        notifyItemRangeInserted(position, newItems.size)
    }

    // Returns a copy, so later edits to the adapter do not change it.
    fun snapshot(): List<ITEM> {
        return items.toList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<BINDING> {
        val binding = createBinding(inflater, parent)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<BINDING>, position: Int) {
        bindItem(holder.binding, items[position], position)
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BINDING

    abstract fun bindItem(binding: BINDING, item: ITEM, position: Int)

    fun setItems(newList: List<ITEM>) {
        // The diff reads the old items during calculation, so they must be replaced only
        // afterwards and before the updates are dispatched.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = items.size

            override fun getNewListSize() = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                diffCallback.areItemsTheSame(items[oldItemPosition], newList[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                diffCallback.areContentsTheSame(items[oldItemPosition], newList[newItemPosition])
        })
            .let {
                items.clear()
                items.addAll(newList)
                it.dispatchUpdatesTo(this)
            }
    }

    // With no per-item information, the whole list is invalidated at once.
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    inner class BindingViewHolder<BINDING : ViewDataBinding>(
        val binding: BINDING
    ) : RecyclerView.ViewHolder(binding.root)
}
