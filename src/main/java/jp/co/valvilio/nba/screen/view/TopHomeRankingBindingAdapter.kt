/*
 * Binds two team lists into TopHomeRankingView: the first under the eastern conference region,
 * then the second under the western. Both go to the RankingAdapter in that order.
 */
@file:JvmName("TopHomeRankingBindingAdapter")

package jp.co.valvilio.nba.screen.view

import android.view.View
import androidx.databinding.BindingAdapter
import app.model.TeamListResponse2
import app.ranking.DataRankingListWithUnit
import app.ranking.TeamRegion

@BindingAdapter(value = ["android:data"])
fun TopHomeRankingView.bindRanking(
    ranking: Pair<TeamListResponse2, TeamListResponse2>?
) {
    ranking?.let {
        homeListener?.onViewClick(this)
        val rankings = mutableListOf<DataRankingListWithUnit>()
        rankings.add(
            DataRankingListWithUnit(
                TeamRegion.CONF_EASTERN,
                it.first.data
            )
        )
        rankings.add(
            DataRankingListWithUnit(
                TeamRegion.CONF_WESTERN,
                it.second.data
            )
        )
        (binding.recyclerView.adapter as TopHomeRankingView.RankingAdapter).setItems(rankings)
        // Visibility depends only on the first list. With zero teams in the first list the view is
        // hidden even if the second has teams.
        visibility = if (it.first.data.teamList.size == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
