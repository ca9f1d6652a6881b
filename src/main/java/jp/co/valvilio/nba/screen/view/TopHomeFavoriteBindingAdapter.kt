/*
 * Data-binding adapter for android:data on TopHomeFavoriteView. It merges a pair of team and
 * player lists into one item list and hands it to the recycler's adapter, then notifies
 * itemListener. It then shows or hides the view and registers the view itself as a global layout
 * listener on the recycler. Only entries whose isFavorite is true become items. A null pair leaves
 * the view untouched.
 */
@file:JvmName("TopHomeFavoriteBindingAdapter")

package jp.co.valvilio.nba.screen.view

import android.view.View
import androidx.databinding.BindingAdapter
import app.binding.isNonZeroFlag
import app.model.PlayerProfileResponse
import app.model.TeamDetailResponse

@BindingAdapter(value = ["android:data"])
fun TopHomeFavoriteView.bindFavorites(
    favorites: Pair<List<TeamDetailResponse.TeamDetail>, List<PlayerProfileResponse.PlayerProfile>>?
) {
    favorites?.let {
        val additions = mutableListOf<TopHomeFavoriteView.Item>()
        // Teams go in before players, so the list holds all favourite teams, then all favourite
        // players, each in input order.
        additions.addAll(
            it.first.filter {
                it.isFavorite
            }.map {
                TopHomeFavoriteView.Item(
                    name = it.localizedTeamName,
                    iconUrl = it.teamLogoUrl,
                    ids = it.teamId,
                    type = TopHomeFavoriteView.ItemType.Team
                )
            }
        )
        additions.addAll(
            it.second.filter {
                it.isFavorite
            }.map {
                TopHomeFavoriteView.Item(
                    name = it.getLocalizedInitialName(),
                    iconUrl = it.headShotUrl,
                    ids = it.playerId,
                    type = TopHomeFavoriteView.ItemType.Player
                )
            }
        )
        (binding.recyclerView.adapter as? TopHomeFavoriteView.Adapter)?.setItems(additions)
        itemListener?.onViewClick(this)
        // Visibility comes from favoriteFlg through isNonZeroFlag, on the full unfiltered lists,
        // and not from the isFavorite filter used for the items.
        visibility = if (
            it.first.any { team ->
                team.favoriteFlg.isNonZeroFlag()
            } || it.second.any {
                it.favoriteFlg.isNonZeroFlag()
            }
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A listener is added on every non-null bind; this view is passed as the listener.
        binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }
}
