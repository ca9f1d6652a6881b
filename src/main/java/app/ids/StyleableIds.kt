package app.ids

import jp.co.valvilio.nba.R

/**
 * The attribute sets of the app's own views, in the order the views read them by index.
 */
object StyleableIds {
    /** 0: circleColor. */
    val CircleView: IntArray = R.styleable.CircleView

    /** 0: itemPeek, 1: snapToItem, 2: visibleItemCount. */
    val multipleVisibleItemHorizontalRecyclerView: IntArray = R.styleable.MultipleVisibleItemHorizontalRecyclerView
}
