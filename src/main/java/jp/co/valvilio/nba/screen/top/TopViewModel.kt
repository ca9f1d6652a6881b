/*
 * Holds the top screen's refresh flag and whether a sponsor ad applies to the current tab.
 * startRefreshing posts true from any thread. updateAvailability sets available directly, so it
 * must be called on the main thread. available starts false, and the nested factory builds a new
 * instance for ViewModelProvider.
 */
package jp.co.valvilio.nba.screen.top

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.binding.isWithinRange
import app.block.BlockViewModel
import app.remoteconfig.RemoteConfigHelper.SponsorAdConfigs
import java.util.Date

class TopViewModel : BlockViewModel() {

    val refreshing = MutableLiveData<Boolean>()
    val available = MutableLiveData(false)

    private fun containsCurrentTab(data: SponsorAdConfigs?, currentTabType: TopActivity.TabType): Boolean {
        // A null config, a null tab list or an empty list all give false; otherwise the tab's
        // configKey must appear in the list.
        return data?.sponsorAdTabs?.let { tabs ->
            when {
                tabs.isEmpty() -> false
                else -> tabs.contains(currentTabType.configKey)
            }
        } ?: false
    }

    fun startRefreshing() {
        refreshing.postValue(true)
    }

    fun updateAvailability(currentTab: TopActivity.TabType, data: SponsorAdConfigs?) {
        // A null config counts as outside the publish range, so available becomes false.
        val isInPublishDateRange = data?.run { Date().isWithinRange(publishStartDate, publishEndDate) } ?: false
        available.value = isInPublishDateRange && containsCurrentTab(data, currentTab)
    }

    class TopViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TopViewModel() as T
        }
    }
}
