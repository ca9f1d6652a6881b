package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingRecyclerAdapter
import app.binding.isEven
import app.binding.setSafeClickListener
import app.databinding.CircleItemBinding
import app.model.PlayerProfileResponse.PlayerProfile
import app.team.TeamInfoViewModel

/**
 * Player column of the team page's roster table;
 * the stats columns beside it are RosterStatsAdapter, fed from the same pairs so the rows line
 * up. A tap on a player opens the player's page through the listener.
 */
class RosterPlayerAdapter(
    context: Context?,
    private val listener: TeamInfoViewModel.Listener?
) : BindingRecyclerAdapter<CircleItemBinding, PlayerProfile>(context) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CircleItemBinding =
        CircleItemBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: CircleItemBinding, item: PlayerProfile, position: Int) {
        binding.setItem(item)
        binding.setSelected((position + 1).isEven())
        binding.root.setSafeClickListener {
            listener?.openPlayerInfo(item.playerId)
        }
    }
}
