/*
 * Binds community threads to TopHomeCommunityView once the thread pair, server time and block list
 * are all non-null. Each of the two thread lists keeps only items whose display status maps to
 * SHOW and whose creator is not in the block list. The first list feeds the trending adapter and
 * header, and the second feeds the thread adapter, its list and the footer. The whole view is
 * hidden when both filtered lists are empty.
 */
@file:JvmName("TopHomeCommunityBindingAdapter")

package jp.co.valvilio.nba.screen.view

import androidx.core.view.isGone
import androidx.databinding.BindingAdapter
import app.model.IdListResponse
import app.model.ThreadResponse
import app.nba.model.ItemStatus
import java.util.Calendar

@BindingAdapter(value = ["android:data", "android:serverTime", "android:blockList"])
fun TopHomeCommunityView.bindData(
    communityThreads: Pair<MutableList<ThreadResponse.Thread>, MutableList<ThreadResponse.Thread>>?,
    serverTimeCalendar: Calendar?,
    blockList: IdListResponse?
) {
    // A null argument returns before anything is touched, so a partial binding leaves the
    // previously shown lists as they were.
    communityThreads ?: return
    serverTimeCalendar ?: return
    blockList ?: return

    val trending = ArrayList<ThreadResponse.Thread>()
    for (item in communityThreads.first) {
        val status = ItemStatus.fromApiKey(item.dispStatus)
        if (status == ItemStatus.SHOW && !item.isCreatedUserIn(blockList.data.idList)) {
            trending.add(item)
        }
    }
    if (trending.isNotEmpty()) {
        homeListener?.onViewClick(this)
    }

    (binding.firstList.adapter as? TopHomeCommunityView.TrendAdapter)
        ?.also {
            it.setItems(trending)
            it.updateCalendar(serverTimeCalendar)
        }
    binding.header.isGone = trending.isEmpty()

    val topics = ArrayList<ThreadResponse.Thread>()
    for (item in communityThreads.second) {
        val status = ItemStatus.fromApiKey(item.dispStatus)
        if (status == ItemStatus.SHOW && !item.isCreatedUserIn(blockList.data.idList)) {
            topics.add(item)
        }
    }
    (binding.secondList.adapter as? TopHomeCommunityView.MyThreadAdapter)
        ?.also {
            it.setItems(topics)
            it.updateCalendar(serverTimeCalendar)
        }
    binding.secondList.isGone = topics.isEmpty()
    binding.footer.isGone = topics.isEmpty()

    // The view stays visible if either section has items; for example, no trending threads but two
    // topics hides only the header.
    isGone = binding.header.isGone && binding.footer.isGone
}
