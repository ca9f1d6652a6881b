/*
 * Binds the day's schedule items into TopHomeGameView. The game list adapter is created on the
 * first non-null bind and reused afterwards, with its items replaced each time. The footer text
 * shows only for an empty list, and the view is then made visible and itemListener notified.
 */
@file:JvmName("TopHomeGameBindingAdapter")

package jp.co.valvilio.nba.screen.view

import android.view.View
import androidx.databinding.BindingAdapter
import app.home.ScheduleItem

@BindingAdapter(value = ["android:data"])
fun TopHomeGameView.bindTodayContents(
    todayContents: List<ScheduleItem>?
) {
    todayContents?.let {
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = this.GameListAdapter(
                context = context,
                lifecycleOwner = binding.lifecycleOwner,
                customProgress = binding.scrollBar
            )
        }
        (binding.recyclerView.adapter as TopHomeGameView.GameListAdapter).replaceItems(it)
        binding.footerText.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        visibility = View.VISIBLE
        itemListener?.onViewClick(this)
    }
}
