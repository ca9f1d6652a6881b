package app.home

import app.binding.replaceAllElements
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that writes the collected ids into the block-user list and
 * re-posts the home content.
 */
class BlockedUserIdsCollector(private val viewModel: HomeViewModel) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        postItems(value)
    }

    /**
     * Replace the contents of the home content's block-user id list with [items]
     * and post the resulting content snapshot.
     *
     * Returns silently when no content is loaded.
     */
    suspend fun postItems(items: List<Int>) {
        val current = viewModel.content.value ?: return
        // Mutates the list in place, so the previous snapshot sees the new ids as well.
        (current.blockList.data.idList as MutableList<Int>).replaceAllElements(items)
        // A new snapshot is posted; every field, including the mutated blockList, is carried
        // over unchanged.
        val updated = HomeViewModel.LoadResponse(
            current.serverTime,
            current.schedules,
            current.favorites,
            current.news,
            current.hero,
            current.videos,
            current.communityThreads,
            current.standings,
            current.leagueLeaders,
            current.seasonLeagueLeaders,
            current.newestComments,
            current.blockList,
            current.textPlayoffBracket,
            current.inSeasonTournamentBracket,
            current.bannerSponsorAd
        )
        // Posting is needed because the in-place mutation notifies no observer.
        viewModel.content.postValue(updated)
    }
}
