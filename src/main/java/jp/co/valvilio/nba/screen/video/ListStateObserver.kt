package jp.co.valvilio.nba.screen.video

import jp.co.valvilio.nba.screen.video.VideoViewModel.RefreshType
import kotlin.Pair

/**
 * Class handles list state changed in VideoViewModel
 * @property adapter Video Comment list adapter
 * @property fragment Video detail fragment
 */
class ListStateObserver(private val adapter: VideoDetailFragment.CommentAdapter, private val fragment: VideoDetailFragment) : (Pair<RefreshType, List<VideoDetailCommentViewModel>>) -> Unit {
    override fun invoke(state: Pair<RefreshType, List<VideoDetailCommentViewModel>>) = onStateChanged(state)

    /**
     * Method updates list based on RefreshType received.
     * @param state a pair of refresh type and a list of viewmodel
     */
    fun onStateChanged(state: Pair<RefreshType, List<VideoDetailCommentViewModel>>) {
        // Every item in the received list gets an observer tied to the view lifecycle, so
        // observers stop when the view is destroyed.
        state.second.forEachIndexed { index, commentViewModel ->
            // refresh the item whenever its data changes, bound to the view lifecycle
            commentViewModel.data.observe(fragment.viewLifecycleOwner, FunctionObserver {
                // rebinds the items, as the row's adapter position may have shifted since
                adapter.notifyDataSetChanged()
            })
        }
        // Posted inserts only the first element at the top, Loaded appends the whole list, and any
        // other type (Refreshed: the first page, or an empty list on reset) replaces the list.
        when (state.first) {
            RefreshType.Posted -> {
                // first() throws on an empty list, so a Posted state must carry at least one item.
                adapter.addItem(0, state.second.first())
            }
            RefreshType.Loaded -> {
                adapter.addItems(state.second)
            }
            else -> {
                adapter.setItems(state.second)
            }
        }
    }
}
