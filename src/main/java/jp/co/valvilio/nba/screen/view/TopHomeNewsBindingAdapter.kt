/*
 * Binds the news list into TopHomeNewsView once both the response and the server time are
 * non-null. The listener is notified, up to the first ten news entries become items, and a
 * see-more item is appended when pagination total exceeds ten. The adapter gets the calendar
 * before the items.
 */
@file:JvmName("TopHomeNewsBindingAdapter")

package jp.co.valvilio.nba.screen.view

import androidx.databinding.BindingAdapter
import app.model.NewsListResponse
import java.util.Calendar

@BindingAdapter(value = ["android:data", "android:serverTime"])
fun TopHomeNewsView.bindNews(news: NewsListResponse?, serverTimeCalendar: Calendar?) {
    news?.let {
        serverTimeCalendar?.let {
            homeListener?.onViewClick(this)
            val listNews = mutableListOf<TopHomeNewsView.HomeItem>()
            listNews.addAll(news.data.newsList.take(10).map {
                TopHomeNewsView.HomeItem.NewsItem(it)
            })
            if (news.pagination.total > 10) {
                listNews.add(TopHomeNewsView.HomeItem.SeeMoreItem)
            }
            (binding.listView.adapter as? TopHomeNewsView.NewsAdapter)?.updateCalendar(serverTimeCalendar)
            (binding.listView.adapter as? TopHomeNewsView.NewsAdapter)?.replaceItems(listNews)
        }
    }
}
