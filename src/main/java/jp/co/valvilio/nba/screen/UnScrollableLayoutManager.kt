package jp.co.valvilio.nba.screen

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * LinearLayoutManager for the stats tables of the team and player pages: the lists lay out all
 * their rows and never scroll by themselves; the page around them scrolls.
 */
class UnScrollableLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false
}
