/*
 * Places and labels section headers for a list of current players followed by former players.
 * Players gives only the current ones, so its size marks the boundary.
 */
package jp.co.valvilio.nba.screen.menu.player

import app.binding.getStringFromResource
import app.binding.toInt
import app.databinding.TextOnlyBinding
import app.view.binding.SectionHeaderDecoration
import jp.co.valvilio.nba.R

// Headers sit at the top of the list and where the former players begin
class PlayerSectionCallbacks(
    private val players: List<PlayerMenuViewModel.PlayerWithTeam>
) : SectionHeaderDecoration.SectionMapper<TextOnlyBinding> {

    override fun isHeaderPosition(position: Int) = position == 0 || position == players.size

    override fun getItemViewType(position: Int) = (position < players.size).toInt()

    override fun bindHeader(binding: TextOnlyBinding, position: Int) {
        binding.textView.text = getStringFromResource(
            when {
                // With no current players, size is 0: position 0 fails this test and gets the
                // former players header.
                position < players.size -> R.string.current_players
                else -> R.string.former_players
            }
        )
    }
}
