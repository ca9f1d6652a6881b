/*
 * Fixes the item type of BindingRecyclerAdapter to PlayerStats, so subclasses choose only their
 * binding type.
 */
package ui.list

import android.content.Context
import androidx.databinding.ViewDataBinding
import app.base.BindingRecyclerAdapter
import app.model.PlayerStats

abstract class BaseBindingViewHolder<BINDING : ViewDataBinding>(
    context: Context?
) : BindingRecyclerAdapter<BINDING, PlayerStats>(context)
