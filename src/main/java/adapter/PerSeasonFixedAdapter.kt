package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingRecyclerAdapter
import app.binding.isEven
import app.databinding.ToggleStateBinding
import app.model.TeamStatsResponse.TeamSeasonStats

/**
 * Fixed (season) column of the team page's per-season stats table; the stats columns beside it
 * are PerSeasonStatsAdapter, fed the same list so the rows line up.
 */
class PerSeasonFixedAdapter(context: Context?) :
    BindingRecyclerAdapter<ToggleStateBinding, TeamSeasonStats>(context) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ToggleStateBinding =
        ToggleStateBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: ToggleStateBinding, item: TeamSeasonStats, position: Int) {
        binding.setSelectedItem(item)
        binding.setEnabled((position + 1).isEven())
    }
}
