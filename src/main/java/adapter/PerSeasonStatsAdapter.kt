package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingRecyclerAdapter
import app.binding.isEven
import app.databinding.SingleViewBinding
import app.model.TeamStatsResponse.TeamSeasonStats
import app.team.TeamInfoViewModel

/**
 * Stats columns of the team page's per-season stats table. Each row shows the figures of the tab
 * selected in the view-model (read when the row is bound; the page rebinds all rows on a tab
 * change).
 */
class PerSeasonStatsAdapter(
    context: Context?,
    private val viewModel: TeamInfoViewModel
) : BindingRecyclerAdapter<SingleViewBinding, TeamSeasonStats>(context) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SingleViewBinding =
        SingleViewBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: SingleViewBinding, item: TeamSeasonStats, position: Int) {
        binding.setData(item)
        binding.setState(viewModel.tabTypeLiveData.value)
        binding.setEnabled((position + 1).isEven())
    }
}
