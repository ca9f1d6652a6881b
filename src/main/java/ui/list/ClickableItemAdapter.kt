package ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BindingRecyclerAdapter
import app.binding.isEven
import app.binding.setSafeClickListener
import app.databinding.ToggleItemBinding2
import app.model.PlayerBoxscore

/**
 * Binds PlayerBoxscore items into ToggleItemBinding2 rows and reports row clicks through an
 * optional callback, which receives the item's gameId rather than its position.
 */
class ClickableItemAdapter(context: Context?, val onClickAction: ((Int) -> Unit)?) :
    BindingRecyclerAdapter<ToggleItemBinding2, PlayerBoxscore>(context) {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ToggleItemBinding2 {
        return ToggleItemBinding2.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: ToggleItemBinding2,
        item: PlayerBoxscore,
        position: Int
    ) {
        binding.setOption(item)
        // The enabled state comes from the one-based position, position + 1, not the zero-based
        // index.
        binding.setEnabled((position + 1).isEven())
        binding.root.setSafeClickListener {
            // With a null callback, a click does nothing.
            onClickAction?.invoke(item.gameId)
        }
    }
}
