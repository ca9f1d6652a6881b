package app.favorite

import android.view.View

/**
 * Fragment/RecyclerView 専用の click イベント委譲リスナ
 */
interface ItemClickListener {

    /**
     * Single-method listener taking the clicked view and its position.
     */
    fun onItemClick(toolbar: View, position: Int)
}
