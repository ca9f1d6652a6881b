/*
 * Loads community list pages for the paging library and refreshes the login session before each
 * load. Page 1 fetches config, the teams for the stored season, favorites and the first threads.
 * It then builds headers, a teams row and thread rows, and publishes them to the shared view
 * model's items and isEnabled. Later pages fetch only threads and append them to that same items
 * list. Favorite marks on later pages depend on selectedIds, which page 1 fills, so page 1 has to
 * load first.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import app.api.ConfigService
import app.api.FavoriteApi
import app.api.ForumApi
import app.api.TeamApi
import app.block.ContentPagingSource as BasePagingSource
import app.favorite.AppPreferences
import app.binding.getStringFromResource
import app.binding.setJstDatetime
import app.binding.toInt
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import app.model.ThreadResponse
import java.util.Calendar

class CommunityPagingSource(private val launcher: ActivityResultLauncher<Intent>,
                                     private val sharedViewModel: CommunityViewModel2,
                                 private val parentViewModel: CommunityViewModel3
) :
        BasePagingSource<CommunityItem>() {
    private val communityApi = AppPreferences(NbaApplication.application)
    /**
     * Holds the thread ids from the user's favorites and is assigned only while page 1 loads.
     * Until then it is empty and no thread counts as a favorite.
     */
    private var selectedIds: List<Int> = listOf()

    companion object {
    }

    override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, CommunityItem> {
        LoginHelper.refreshSessionIfNeeded()
        // Any page key other than 1 takes the append path.
        if (nextPageNumber != 1) {
            val threads = ForumApi().fetchTeamPosts(
                sharedViewModel.pageNumber.value,
                10,
                nextPageNumber
            )
            val rows: MutableList<CommunityItem.ThreadItem> = mutableListOf()

            // Each thread gets favoriteFlg from whether its threadId is in selectedIds, and is
            // wrapped in its own LiveData before it becomes a ThreadItem.
            threads.data.threadList.forEach { element ->
                element.favoriteFlg = (element.threadId in selectedIds).toInt()
                val thread = MutableLiveData<ThreadResponse.Thread>()
                thread.postValue(element)
                rows.add(
                    CommunityItem.ThreadItem(
                        sharedViewModel,
                        thread,
                        launcher
                    )
                )
            }
    // Appends to the list already held by the shared items
    (sharedViewModel.items.value as MutableList<CommunityItem>?)?.addAll(rows)

    // The addAll above changes the shared list in place without posting, so observers of items are
    // not notified, and nothing is appended when items has no value. An empty thread list ends
    // paging. Otherwise key 2 gives nextKey 3.
    return LoadResult.Page(
                data = rows,
                prevKey = null,
                nextKey = if (rows.isEmpty())null else (nextPageNumber + 1)
            )

        } else {
            val config = ConfigService().fetchConfig()
            val threads = ForumApi().fetchTeamPosts(
                sharedViewModel.pageNumber.value,
                10, nextPageNumber
            )

            // Season and season type come from the stored preferences held in communityApi.
            var mPromotionLeaderThread = TeamApi().getTeamsBySeason(
                season = communityApi.season,
                seasonType = communityApi.seasonType
            )

            val favorites = FavoriteApi().fetchFavorites("thread")
            selectedIds = favorites.data.favoriteList.map { it.contentId }


            val calendar = Calendar.getInstance()
            // selectedDate is set from the server config's datetime, passed through the calendar.
            sharedViewModel.selectedDate = calendar.setJstDatetime(config.data.datetime)
            // Rows start with three fixed entries (header, teams, header) before any thread.
            val rows: MutableList<CommunityItem> = mutableListOf()
            rows.add(
                CommunityItem.HeaderItem(
                    sharedViewModel,
                    R.string.promotion_leader.getStringFromResource()
                )
            )
            rows.add(
                CommunityItem.TeamsItem(
                    sharedViewModel,
                    mPromotionLeaderThread
                )
            )
            rows.add(
                CommunityItem.HeaderItem(
                    sharedViewModel,
                    R.string.threads.getStringFromResource()
                )
            )
            val newThreads: MutableList<CommunityItem.ThreadItem> = mutableListOf()
            threads.data.threadList.forEach { element ->
                element.favoriteFlg = (element.threadId in selectedIds).toInt()
                val thread = MutableLiveData<ThreadResponse.Thread>()
                thread.postValue(element)
                newThreads.add(
                    CommunityItem.ThreadItem(
                        sharedViewModel,
                        thread,
                        launcher
                    )
                )
            }
            rows.addAll(newThreads)
            // Replaces the shared list with page 1's rows, and later pages add to this list.
            sharedViewModel.items.postValue(rows)
            // isEnabled is true only when page 1 returned no threads.
            sharedViewModel.isEnabled.postValue(threads.data.threadList.isEmpty())
            // rows always holds at least the three fixed entries, so page 1 never ends paging.
            // With zero threads, nextKey is still 2.
            return LoadResult.Page(
                data = rows,
                prevKey = null,
                nextKey = if (rows.isEmpty())null else (nextPageNumber + 1)
            )

        }
    }

    override suspend fun handleLoadError(nextPageNumber: Int, e: Exception): LoadResult<Int, CommunityItem> {
        // Any load failure is passed on unchanged as the error result.
        return LoadResult.Error(e)
    }
}
