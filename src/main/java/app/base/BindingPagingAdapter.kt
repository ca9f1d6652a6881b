/*
 * Provides a Paging 3 adapter whose rows are data-binding views. Pages arrive through
 * PagingDataAdapter and are diffed with the callback. Subclasses create bindings and fill them,
 * while the base class guards each bind.
 */
package app.base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.CdmDiagnostics

/**
 * The default diff treats items as identical and unchanged exactly when their hashCode values
 * match, for both checks.
 */
abstract class BindingPagingAdapter<BINDING : ViewDataBinding, ITEM : Any>(
    diffItemCallback: DiffUtil.ItemCallback<ITEM> = object : DiffUtil.ItemCallback<ITEM>() {
        override fun areItemsTheSame(oldItem: ITEM, newItem: ITEM): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ITEM, newItem: ITEM): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }
) : PagingDataAdapter<ITEM, BindingPagingAdapter<BINDING, ITEM>.BindingViewHolder>(diffItemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = createBinding(inflater, parent)
        return BindingViewHolder(binding)
    }

    // getItem may return null for placeholders, hence the nullable item in bindItem.
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Any exception thrown while binding is logged and swallowed, so the row keeps whatever
        // the recycled binding last showed.
        try {
            bindItem(holder.binding, getItem(position), position)
        } catch (e: Exception) {
            CdmDiagnostics.logError(e)
        }
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BINDING
    abstract fun bindItem(binding: BINDING, item: ITEM?, position: Int)

    inner class BindingViewHolder(val binding: BINDING) : RecyclerView.ViewHolder(binding.root)
}
