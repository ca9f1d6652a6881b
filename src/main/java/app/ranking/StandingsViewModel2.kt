/*
 * Holds the standings state: the selected tab, which starts at Conference, and two bracket links
 * read once from remote config at construction, either of which may be null.
 */
package app.ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remoteconfig.RemoteConfigHelper
import jp.co.valvilio.nba.NbaApplication

class StandingsViewModel2 : ViewModel() {
    val selectedTab =
        MutableLiveData<StandingsFragment.StandingsTab>(StandingsFragment.StandingsTab.Conference)
    val playoffsLink: RemoteConfigHelper.TextPlayoffBracket? =
        NbaApplication.nbaApplication.remoteConfig.load(RemoteConfigHelper.ConfigEntry.TextPlayoffBracketEntry)
    val cupLink: RemoteConfigHelper.InSeasonTournamentBracket? =
        NbaApplication.nbaApplication.remoteConfig.load(RemoteConfigHelper.ConfigEntry.InSeasonBracketBannerEntry)

    /**
     * postValue works from any thread, and if several posts come before dispatch, only the last
     * reaches observers.
     */
    fun selectTab(type: StandingsFragment.StandingsTab) = selectedTab.postValue(type)
}
