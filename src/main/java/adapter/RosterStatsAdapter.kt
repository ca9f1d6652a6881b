package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.base.BindingRecyclerAdapter
import app.databinding.BR
import app.model.PlayerStats2
import jp.co.valvilio.nba.R

/**
 * Stats columns of the team page's roster table, one row per player in the order of the player
 * column (RosterPlayerAdapter). The row layout (item_roster_stats) takes the player's stats as its
 * "item" variable.
 */
class RosterStatsAdapter(context: Context?) :
    BindingRecyclerAdapter<ViewDataBinding, PlayerStats2>(context) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewDataBinding =
        DataBindingUtil.inflate(inflater, R.layout.item_roster_stats, parent, false)

    override fun bindItem(binding: ViewDataBinding, item: PlayerStats2, position: Int) {
        binding.setVariable(BR.item, item)
        binding.executePendingBindings()
    }
}
