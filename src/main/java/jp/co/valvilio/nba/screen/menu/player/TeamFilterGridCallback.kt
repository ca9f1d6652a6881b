/*
 * Splits the team grid into a favourites section and an other-teams section, using the number of
 * favourite items passed in to mark the boundary.
 */
package jp.co.valvilio.nba.screen.menu.player

import app.binding.getStringFromResource
import app.binding.toInt
import app.databinding.MessageTextBinding
import jp.co.valvilio.nba.R
import app.model.FavoriteItem
import app.view.binding.GridItemDecoration

class TeamFilterGridCallback(private val items: List<FavoriteItem>) :
    GridItemDecoration.Callback<MessageTextBinding> {

    /**
     * Section edges sit at position 0 and at the first non-favourite; with 3 favourites, these are
     * positions 0 and 3.
     */
    override fun isEdgeItem(position: Int) = position == 0 || position == items.size

    override fun getSpanSize(position: Int): Int {
        // The result depends only on whether the position falls inside the favourite block.
        return (position < items.size).toInt()
    }

    // Favorites come first, so positions below their count belong to the first section
    override fun bindSection(binding: MessageTextBinding, position: Int) {
        // With 3 favourites, positions 0 to 2 get the follow-teams title and position 3 onward the
        // other-teams title; with none, position 0 shows other-teams.
        binding.messageText.text = if (position < items.size) {
            getStringFromResource(R.string.menu_player_follow_teams)
        } else {
            getStringFromResource(R.string.menu_player_other_teams)
        }
    }
}
