package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingRecyclerAdapter
import app.binding.isEven
import app.databinding.ToggleViewBinding
import app.model.PlayerStats

/**
 * Fixed (season) column of the player page's per-season stats table; the stats columns beside it
 * are ViewModelItemAdapter, fed the same list so the rows line up.
 */
class SeasonStatsAdapter(context: Context?) :
    BindingRecyclerAdapter<ToggleViewBinding, PlayerStats>(context) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ToggleViewBinding =
        ToggleViewBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: ToggleViewBinding, item: PlayerStats, position: Int) {
        binding.setViewData(item)
        binding.setFlag((position + 1).isEven())
    }
}
