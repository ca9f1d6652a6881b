/*
 * Wraps one team standing as a block view model for a standings tab, exposing it as observable
 * data and passing item clicks on to the supplied listener.
 */
package app.ranking

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.block.BlockViewModel
import app.favorite.ItemClickListener
import app.model.TeamStandingsResponse

class RankingCellItem(
    rankingInfo: TeamStandingsResponse.TeamStanding,
    private val type: StandingsFragment.StandingsTab,
    private val cellClickListener: ItemClickListener,
) : BlockViewModel(), ItemClickListener {

    /**
     * Seeded with the constructor value, so observers receive it at once.
     */
    val rankingInfo = MutableLiveData(rankingInfo)

    override fun onItemClick(view: View, id: Int) {
        cellClickListener.onItemClick(view, id)
    }
}
