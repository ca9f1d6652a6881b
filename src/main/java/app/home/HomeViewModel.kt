/*
 * Loads the home screen's data: it refreshes login state, fetches config and the favorites lookup,
 * then runs eleven section fetches concurrently and combines their results with three
 * remote-config values into a LoadResponse. load never throws to its caller; it returns
 * Pair(response, null) on success or Pair(null, error) on failure. ViewState is a sealed hierarchy
 * whose members are each exposed as one shared instance.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ConfigService
import app.api.FavoriteApi
import app.binding.setJstDatetime
import app.remoteconfig.RemoteConfig
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.util.Calendar

class HomeViewModel : ViewModel() {

    // Mutable live data state.
    val state = MutableLiveData<ViewState>()

    /**
     * Fetches required data for this view.
     */
    suspend fun load(): Pair<LoadResponse?, Throwable?> = coroutineScope {
        // Any exception from the steps below, including one rethrown by an await, becomes the
        // failure side of the fold at the end, so no partial LoadResponse is ever returned.
        runCatching {
            // These first steps run one after another before the parallel fetches, because the
            // server time and favorite contents are inputs to several sections.
            LoginHelper.refreshLoginState()
            val config = ConfigService().fetchConfig()
            val contents = FavoriteApi().lookup("all").response.contents
            // The server's time, not the device clock, becomes the Calendar that the today section
            // uses and that the response carries.
            val serverTimeCalendar = Calendar.getInstance().setJstDatetime(config.serverTime.datetime)

            // Every section is requested in parallel, then awaited in order.
            val today = async { fetchTodayContents(serverTimeCalendar, contents) }
            // Each async starts immediately inside the surrounding coroutineScope, so all sections
            // are in flight together and none can outlive load.
            val favorite = async { fetchFavoriteContents(contents) }
            val news = async { fetchNewsContents() }
            val hero = async { fetchHeroContents() }
            val video = async { fetchVideoContents(contents) }
            val community = async { fetchCommunityContents(contents) }
            val team = async { fetchTeamContents(contents) }
            val dailyLeader = async { fetchDailyLeaderContents(contents) }
            val seasonLeader = async { fetchSeasonLeaderContents(contents) }
            val comment = async { fetchCommentContents() }
            val blockUsers = async { fetchBlockUserList() }

            // Awaiting in this fixed order only decides which failure surfaces first; total wait
            // is roughly the slowest fetch, not the sum.
            val todayContents = today.await()
            val favoriteContents = favorite.await()
            val newsContents = news.await()
            val heroContents = hero.await()
            val videoContents = video.await()
            val communityContents = community.await()
            val teamContents = team.await()
            val dailyLeaderContents = dailyLeader.await()
            val seasonLeaderContents = seasonLeader.await()
            val commentContents = comment.await()
            val blockUserList = blockUsers.await()

            val application = NbaApplication
            // The last three arguments are read from remote config at the moment the response is
            // built, not fetched in parallel.
            val response = LoadResponse(
                serverTimeCalendar,
                todayContents,
                favoriteContents,
                newsContents,
                heroContents,
                videoContents,
                communityContents,
                teamContents,
                dailyLeaderContents,
                seasonLeaderContents,
                commentContents,
                blockUserList,
                application.instance.remoteConfigHelper.get(RemoteConfig.Key.PromoBannerText),
                application.instance.remoteConfigHelper.get(RemoteConfig.Key.InSeasonTournament),
                application.instance.remoteConfigHelper.get(RemoteConfig.Key.Sponsor)
            )
            // postValue lets load run off the main thread; observers receive Loaded
            // asynchronously. Only the success path posts a state here.
            state.postValue(ViewState.Loaded.instance)
            response
        }.fold({ Pair(it, null) }, { Pair(null, it) })
    }

    /**
     * Represents possible view states.
     */
    sealed class ViewState {

        // Represents initial state, this is where the activity should show the loading indicator.
        class Initial private constructor() : ViewState() {
            /**
             * With a private constructor, this instance is the only Initial object, so states can
             * be compared by identity.
             */
            companion object {
                // Singleton.
                val instance = Initial()
            }
        }

        // Represents the view is loaded successfully.
        class Loaded private constructor() : ViewState() {
            companion object {
                // Singleton.
                val instance = Loaded()
            }
        }

        /**
         * Both subclasses build their single instance with a new empty Throwable, so cause carries
         * no details of the failure that load returned.
         */
        sealed class Error(val cause: Throwable) : ViewState() {

            // Represents there is no internet connection
            class NoInternetConnection private constructor(cause: Throwable) : Error(cause) {
                companion object {
                    val instance = NoInternetConnection(Throwable())
                }
            }

            // Represents an unknown error.
            class Unknown private constructor(cause: Throwable) : Error(cause) {
                companion object {
                    val instance = Unknown(Throwable())
                }
            }
        }
    }

    /**
     * Represents response returned after successful load.
     */
    class LoadResponse(
        val serverTimeCalendar: Calendar,
        val todayContents: List<Any?>,
        val favoriteContents: Pair<Any?, Any?>,
        val newsContents: Any?,
        val heroContents: Any?,
        val videoContents: Any?,
        val communityContents: Pair<Any?, Any?>,
        val teamContents: Pair<Any?, Any?>,
        val dailyLeaderContents: List<Any?>,
        val seasonLeaderContents: List<Any?>,
        val commentContents: Any?,
        val blockUserList: Any?,
        val promoBannerTextFormat: RemoteConfig.PromoBannerTextFormat,
        val promoBannerInSeasonTournamentInfo: RemoteConfig.InSeasonTournamentInfo,
        val promoBannerSponsor: RemoteConfig.SponsorAd
    )
}
