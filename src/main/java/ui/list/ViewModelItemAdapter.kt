/*
 * Binds PlayerStats items into MultiStateBinding rows and takes the sort option from the view
 * model's viewMode on each bind.
 */
package ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.isEven
import app.databinding.MultiStateBinding
import app.items.PlayerInfoViewModel
import app.model.PlayerStats

internal class ViewModelItemAdapter(
    context: Context?,
    private val viewModel: PlayerInfoViewModel
) : BaseBindingViewHolder<MultiStateBinding>(context) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): MultiStateBinding {
        return MultiStateBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: MultiStateBinding,
        item: PlayerStats,
        position: Int
    ) {
        binding.setContentState(item)
        // The value is read only at bind time, so a later viewMode change reaches a row only when
        // that row is bound again.
        binding.setSortOption(viewModel.viewMode.value)
        binding.setLoading((position + 1).isEven())
    }
}
