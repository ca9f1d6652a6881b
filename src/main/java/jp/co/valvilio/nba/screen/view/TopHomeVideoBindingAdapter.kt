/*
 * Binds the video list into TopHomeVideoView when both the response and the server time are
 * non-null. The adapter's calendar is updated first, then the listener is notified. The list gets
 * up to the first ten videos, plus a see-more item when pagination total exceeds ten.
 */
@file:JvmName("TopHomeVideoBindingAdapter")

package jp.co.valvilio.nba.screen.view

import androidx.databinding.BindingAdapter
import app.model.VideoListResponse
import java.util.Calendar

@BindingAdapter(value = ["android:data", "android:serverTime"])
fun TopHomeVideoView.bindVideos(
    videos: VideoListResponse?,
    serverTimeCalendar: Calendar?
) {
    videos?.let {
        serverTimeCalendar?.let {
            (binding.recyclerView.adapter as? TopHomeVideoView.VideoAdapter)?.updateCalendar(
                serverTimeCalendar
            )
            homeListener?.onViewClick(this)
            val listVideos = mutableListOf<TopHomeVideoView.ItemView>()
            listVideos.addAll(videos.data.videoList.take(10).map {
                TopHomeVideoView.ItemView.VideoItem(it)
            })
            // Example: total 10 with ten videos gives ten items and no see-more. Total 11 gives
            // eleven items with see-more last. Total 11 with only four videos gives five items.
            if (videos.pagination.total > 10) {
                listVideos.add(TopHomeVideoView.ItemView.SeeMoreItem)
            }
            (binding.recyclerView.adapter as? TopHomeVideoView.VideoAdapter)?.replaceItems(listVideos)
        }
    }
}
