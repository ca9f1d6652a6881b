/*
 * Provides a RecyclerView ListAdapter whose rows are data-binding views. Subclasses create each
 * binding and fill it from an item. The base class wraps the binding in a holder and diffs
 * submitted lists on a background thread through ListAdapter.
 */
package app.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The default callback compares only hashCode for both checks, so two items with equal hashes
 * count as the same unchanged row. An item whose hash changes shows as a removal plus an insertion
 * rather than an update.
 */
abstract class BindingListAdapter<BINDING : ViewDataBinding, ITEM : Any>(
    diffItemCallback: DiffUtil.ItemCallback<ITEM> = object : DiffUtil.ItemCallback<ITEM>() {
        override fun areItemsTheSame(oldItem: ITEM, newItem: ITEM): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: ITEM, newItem: ITEM): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
) : ListAdapter<ITEM, BindingListAdapter<BINDING, ITEM>.BindingViewHolder<BINDING>>(diffItemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<BINDING> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = createBinding(inflater, parent)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<BINDING>, position: Int) {
        // getItem reads the list most recently submitted and diffed; position comes from
        // RecyclerView and stays within that list.
        bindItem(holder.binding, getItem(position), position)
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BINDING

    abstract fun bindItem(binding: BINDING, item: ITEM, position: Int)

    // As an inner class, each holder keeps a reference to its adapter.
    inner class BindingViewHolder<BINDING : ViewDataBinding>(
        val binding: BINDING
    ) : RecyclerView.ViewHolder(binding.root)
}
