package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingRecyclerAdapter
import app.binding.isEven
import app.databinding.SettingsFlagBinding
import app.model.PlayerBoxscore

/**
 * Stats columns of the player page's "latest five games" table, one row per game; the game
 * column beside it is ClickableItemAdapter, fed the same list so the rows line up.
 */
class LatestStatsAdapter(context: Context?) :
    BindingRecyclerAdapter<SettingsFlagBinding, PlayerBoxscore>(context) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SettingsFlagBinding =
        SettingsFlagBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: SettingsFlagBinding, item: PlayerBoxscore, position: Int) {
        binding.setSettings(item)
        // Alternating rows, counted from one as in the game column.
        binding.setEnabled((position + 1).isEven())
    }
}
